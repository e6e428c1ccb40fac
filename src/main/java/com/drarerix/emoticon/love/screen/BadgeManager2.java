package com.drarerix.emoticon.love.screen;

import android.content.Intent;

public final class BadgeManager2 {

    /**
     * The third package is read from AppContext when this class is first initialized.
     */
    static final String[] badgePackages = {
            "com.whatsapp", "com.facebook.orca", AppContext.getInstance().getLauncherPackageName()
    };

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
