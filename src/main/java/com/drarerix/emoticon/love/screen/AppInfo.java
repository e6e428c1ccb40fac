package com.drarerix.emoticon.love.screen;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.net.URISyntaxException;

/**
 * A launchable app as the all-apps drawer lists it.
 */
public class AppInfo extends AppEntry3 {
    public ComponentName componentName;
    public ComponentName component;
    public Intent intent;
    public CharSequence label;
    public Drawable icon;
    public long lastUsedTime;
    public int flags;

    public AppInfo() {
    }

    public AppInfo(Context context, LauncherActivityInfo info, UserHandleCompat user) {
        componentName = component = info.getComponentName();
        this.user = user;
        title = label = info.getLabel();
        icon = info.getIcon();
        intent = createLaunchIntent(context, info, user);
    }

    /** The same; the activity itself gives the title and icon, so the provider adds nothing yet. */
    public AppInfo(Context context, LauncherActivityInfo info, UserHandleCompat user, AppInfoProvider2 provider) {
        this(context, info, user);
    }

    /**
     * The app that a kept launch intent opens (its URI, as the launch history keeps it); an intent
     * that names no installed activity is an InvalidAppException.
     */
    public AppInfo(Context context, String intentUri, UserHandleCompat user)
            throws URISyntaxException, InvalidAppException {
        ComponentName cn = Intent.parseUri(intentUri, 0).getComponent();
        if (cn == null) {
            throw new InvalidAppException(intentUri);
        }
        PackageManager pm = context.getPackageManager();
        ActivityInfo activity;
        try {
            activity = pm.getActivityInfo(cn, 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new InvalidAppException(intentUri);
        }
        componentName = component = cn;
        this.user = user;
        title = label = activity.loadLabel(pm);
        icon = activity.loadIcon(pm);
        intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(cn)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    /** A kept app that is no longer installed. */
    public static class InvalidAppException extends Exception {
        public InvalidAppException(String message) {
            super(message);
        }
    }

    public static Intent createLaunchIntent(Context context, LauncherActivityInfo info, UserHandleCompat user) {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(info.getComponentName())
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    @Override
    public Intent getIntent() {
        return intent;
    }

    @Override
    public String getPackageName() {
        return componentName.getPackageName();
    }

    public UserHandleCompat getUserHandle() {
        return user;
    }

    /** The app's component and user, as the lists of recent and found apps key it. */
    public AppEntry2 getComponentKey() {
        return new AppEntry2(componentName, user);
    }

    public String getKey() {
        return componentName.flattenToString();
    }

    public void setFlag(int flag, boolean on) {
        flags = on ? flags | flag : flags & ~flag;
    }

    /** A shortcut for the desktop that launches this app. */
    public ItemInfo makeShortcut() {
        ItemInfo item = new ItemInfo();
        item.title = title;
        item.intent = new Intent(intent);
        item.icon = icon;
        item.user = user;
        return item;
    }
}
