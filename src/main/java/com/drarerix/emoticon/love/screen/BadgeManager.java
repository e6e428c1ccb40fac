package com.drarerix.emoticon.love.screen;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.drarerix.emoticon.love.screen.desktop.BubbleTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the badge that each launcher feature (2 wallpaper, 11 theme, 18 clock, 22 junk clean, 41
 * lucky draw...) asks to show, and puts it on the feature's icon when the launcher has one. A
 * later badge for the same feature replaces the earlier one.
 */
public final class BadgeManager {
    private static final Map<Integer, BadgeInfo> featureBadges = new ConcurrentHashMap<>();

    private BadgeManager() {
    }

    private static final List<BadgeHandler> handlers = new ArrayList<>();
    private static android.content.Context handlersContext;

    /**
     * The third package is read from AppContext when this class is first initialized.
     */
    static final String[] badgePackages = {
            "com.whatsapp", "com.facebook.orca", AppContext.getInstance().getLauncherPackageName()
    };

    /**
     * Starts the badge handlers once an application: the counts that apps send themselves, and the
     * notification counts that the plugin reports.
     */
    public static synchronized void initHandlers() {
        if (handlersContext != MainApplication.getAppContext()) {
            for (BadgeHandler handler : handlers) {
                handler.unregister();
            }
            handlers.clear();
            handlersContext = MainApplication.getAppContext();
            handlers.add(new CommonBadgeHandler2());
            handlers.add(new NotificationBadgeHandler());
            for (BadgeHandler handler : handlers) {
                handler.init();
            }
        }
    }

    /** A handler's count for the component, shown when the handler supports the component. */
    public static void updateBadgeCount(BadgeHandler handler, ComponentName component, int count) {
        if (component != null && handler.isSupported(component)) {
            sendBadgeCount(component, count);
        }
    }

    /** Whether the notification badges cover the package (badgePackages). */
    public static boolean isSupportedPackage(String packageName) {
        return java.util.Arrays.asList(badgePackages).contains(packageName);
    }

    /**
     * Puts count on the launcher's icons of the component's app: 0 takes the badge away, and
     * Integer.MAX_VALUE (a count that is not known) shows the badge picture.
     */
    public static void sendBadgeCount(final ComponentName component, final int count) {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                Launcher launcher = ActivityLifecycleMonitor.getInstance().createdLauncher;
                if (launcher == null || launcher.workspace == null) {
                    return;
                }
                List<View> icons = new ArrayList<>();
                launcher.workspace.findView((info, view, parent) -> {
                    if (isOfPackage(info, component)) {
                        icons.add(view);
                    }
                    return false;
                });
                for (int i = 0; i < launcher.dockBar.getChildCount(); i++) {
                    View view = launcher.dockBar.getChildAt(i);
                    if (view.getTag() instanceof AppEntry3 && isOfPackage((AppEntry3) view.getTag(), component)) {
                        icons.add(view);
                    }
                }
                for (View icon : icons) {
                    if (!(icon instanceof BubbleTextView)) {
                        continue;
                    }
                    if (count <= 0) {
                        ((BubbleTextView) icon).clearBadge();
                    } else if (count == Integer.MAX_VALUE) {
                        ((BubbleTextView) icon).setBadgeInfo(BadgeInfo.createDefaultIcon());
                    } else {
                        ((BubbleTextView) icon).setBadgeInfo(BadgeInfo.withText(null, BadgeInfo.textFor(count)));
                    }
                }
            }
        });
    }

    private static boolean isOfPackage(AppEntry3 info, ComponentName component) {
        ComponentName cn = info.getComponentName();
        return cn != null && cn.getPackageName().equals(component.getPackageName());
    }

    /** Sends the default badge (the badge picture) to the feature. */
    public static void sendFeatureBadge(int featureId) {
        sendFeatureBadge(featureId, BadgeInfo.createDefaultIcon());
    }

    public static void sendFeatureBadge(final int featureId, BadgeInfo badge) {
        featureBadges.put(featureId, badge);
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                Launcher launcher = ActivityLifecycleMonitor.getInstance().createdLauncher;
                View icon = launcher == null ? null : launcher.findItemView(featureId, -1, null);
                if (icon instanceof BubbleTextView) {
                    ((BubbleTextView) icon).setBadgeInfo(featureBadges.get(featureId));
                }
            }
        });
    }

    /**
     * Badges need plugin version 441 or higher.
     */
    public static boolean isBadgeSupported() {
        return MainApplication.getPluginInfo().versionCode >= 441;
    }

    public static void submitBadgeTask() {
        if (isBadgeSupported()) {
            OccasionManager.getInstance().enqueue(new BadgeUpdateTask());
        }
    }

    public static void clearBadges() {
        // Sends one clear broadcast per package.
        for (String packageName : badgePackages) {
            Intent intent = new Intent("com.drarerix.emoticon.love.screen.ACTION_NOTIFICATION_COMMAND_CLEAR");
            intent.putExtra("key_badge_package_name", packageName);
            MainApplication.getAppContext().sendBroadcast(intent);
        }
    }
}
