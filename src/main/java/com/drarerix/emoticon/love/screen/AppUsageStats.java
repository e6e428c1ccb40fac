package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.os.UserManager;

/**
 * Answers about the phone's users (profiles), by the serial numbers the system gives them.
 */
public final class AppUsageStats {
    private static AppUsageStats instance;
    private final UserManager userManager;

    private AppUsageStats(Context context) {
        userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
    }

    public static synchronized AppUsageStats getInstance(Context context) {
        if (instance == null) {
            instance = new AppUsageStats(context.getApplicationContext());
        }
        return instance;
    }

    /** The user's serial number; it stays the same across restarts, unlike the user's id. */
    public long getSerialNumber(UserHandleCompat user) {
        return userManager.getSerialNumberForUser(user.user);
    }
}
