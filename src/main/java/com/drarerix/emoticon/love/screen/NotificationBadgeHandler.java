/*
 * COMMON badge handler that sets badge counts from notification broadcasts. init registers a
 * receiver for the notification event action and sends the global enable command when notification
 * badges and the V18 service are both enabled. onBadgeEnabled broadcasts a per-package enable
 * command. The receiver turns each event into BadgeManager.updateBadgeCount calls, reading the
 * same extra as a list of packages or as one package depending on the feature flag.
 */
package com.drarerix.emoticon.love.screen;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.drarerix.emoticon.love.screen.badge.NotificationServiceV18;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class NotificationBadgeHandler extends BadgeHandler {
    private NotificationEventReceiver receiver;

    @Override
    public final BadgeType getBadgeType() {
        return BadgeType.COMMON;
    }

    @Override
    final boolean isSupported(ComponentName componentName) {
        return componentName != null && BadgeManager.isSupportedPackage(componentName.getPackageName());
    }

    @Override
    public final void onBadgeEnabled(ComponentName componentName) {
        // componentName must be non-null here, since its package name fills the extra.
        Intent intent = new Intent("com.drarerix.emoticon.love.screen.ACTION_NOTIFICATION_COMMAND_ENABLE_PACKAGE");
        intent.putExtra("key_badge_package_name", componentName.getPackageName());
        MainApplication.getAppContext().sendBroadcast(intent);
    }

    @Override
    final void init() {
        // Registering first puts the receiver in place before the enable command is broadcast.
        register();
        if (FeatureFlags2.notificationBadgeEnabled && NotificationServiceV18.isEnabled()) {
            Intent intent = new Intent("com.drarerix.emoticon.love.screen.ACTION_NOTIFICATION_COMMAND_ENABLE");
            MainApplication.getAppContext().sendBroadcast(intent);
        }
    }

    @Override
    public final void register() {
        // The null check means repeated register calls add only one receiver.
        if (this.receiver == null) {
            this.receiver = new NotificationEventReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.drarerix.emoticon.love.screen.ACTION_NOTIFICATION_EVENT");
            ReceiverRegistry.register(MainApplication.getAppContext(), this.receiver, intentFilter);
        }
    }

    @Override
    public final void unregister() {
        if (this.receiver != null) {
            ReceiverRegistry.unregister(MainApplication.getAppContext(), this.receiver);
            this.receiver = null;
        }
    }

    final class NotificationEventReceiver implements BroadcastCallback {
        private NotificationEventReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (FeatureFlags2.notificationBadgeEnabled) {
                // With the flag on, "notification_extra" is read as a serializable List of package
                // names, one entry per notification.
                List list = (List) intent.getSerializableExtra("notification_extra");
                String stringExtra = intent.getStringExtra("notification_package");
                // A missing or empty list only resets the named package, if any, to 0.
                if (list == null || list.size() <= 0) {
                    if (stringExtra != null) {
                        BadgeManager.updateBadgeCount(NotificationBadgeHandler.this, ComponentHelper.fromPackageName(stringExtra, null), 0);
                    }
                    return;
                }
                // Count notifications per package
                HashMap hashMap = new HashMap();
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    String str = (String) it.next();
                    Integer num = (Integer) hashMap.get(str);
                    if (num == null) {
                        hashMap.put(str, 1);
                    } else {
                        hashMap.put(str, Integer.valueOf(num.intValue() + 1));
                    }
                }
                for (Map.Entry entry : (Iterable<Map.Entry>) hashMap.entrySet()) {
                    BadgeManager.updateBadgeCount(NotificationBadgeHandler.this, ComponentHelper.fromPackageName((String) entry.getKey(), null), (Integer) entry.getValue());
                }
                // The named package gets 0 when it has no entry in the list; for example, list [a,
                // a] with package b sets a to 2 and b to 0.
                if (!list.contains(stringExtra) && stringExtra != null) {
                    BadgeManager.updateBadgeCount(NotificationBadgeHandler.this, ComponentHelper.fromPackageName(stringExtra, null), 0);
                    return;
                }
                return;
            }
            // With the flag off, the same extra is read as a single package name, and any
            // non-empty value sets that package's count to Integer.MAX_VALUE.
            String stringExtra2 = intent.getStringExtra("notification_extra");
            if (!TextUtils.isEmpty(stringExtra2)) {
                BadgeManager.updateBadgeCount(NotificationBadgeHandler.this, ComponentHelper.fromPackageName(stringExtra2, null), Integer.MAX_VALUE);
            }
        }
    }
}
