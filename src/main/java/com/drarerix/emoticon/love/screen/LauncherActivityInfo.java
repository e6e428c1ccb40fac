package com.drarerix.emoticon.love.screen;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

/**
 * One launchable activity as the package manager reports it.
 */
public class LauncherActivityInfo {
    private final PackageManager pm;
    private final ResolveInfo info;
    private final UserHandleCompat user;

    LauncherActivityInfo(Context context, ResolveInfo info, UserHandleCompat user) {
        this.pm = context.getPackageManager();
        this.info = info;
        this.user = user;
    }

    public ComponentName getComponentName() {
        return new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
    }

    public CharSequence getLabel() {
        CharSequence label = info.loadLabel(pm);
        return label == null ? info.activityInfo.name : label;
    }

    /** The chosen icon pack's icon for the activity, else its own. */
    public Drawable getIcon() {
        Drawable packIcon = AppConfig2.getInstance().appInfoProvider.getPackIcon(getComponentName().flattenToString());
        return packIcon != null ? packIcon : info.loadIcon(pm);
    }

    public ApplicationInfo getApplicationInfo() {
        return info.activityInfo.applicationInfo;
    }

    public ComponentInfo getComponentInfo() {
        return user instanceof ComponentInfo ? (ComponentInfo) user : ComponentInfo.getDefault();
    }
}
