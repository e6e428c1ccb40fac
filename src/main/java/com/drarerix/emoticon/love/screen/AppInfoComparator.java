/*
 * Orders app entries by user. Entries of the current user come before all others, and the rest are
 * ordered by the serial number that AppUsageStats reports for their user.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;

import java.util.Comparator;

public abstract class AppInfoComparator<T extends AppEntry3> implements Comparator {
    private final AppUsageStats usageStats;
    private final UserHandleCompat currentUser;

    @Override
    public int compare(Object first, Object second) {
        // Because of erasure, the cast checks against AppEntry3, so a non-AppEntry3 argument
        // throws ClassCastException.
        return compareApps((T) first, (T) second);
    }

    public AppInfoComparator(Context context) {
        this.usageStats = AppUsageStats.getInstance(context);
        this.currentUser = UserHandleCompat.current();
    }

    // Apps of the current user come first, the rest are ordered by user serial number
    public int compareApps(T first, T second) {
        boolean firstIsCurrent = this.currentUser.equals(first.user);
        if (firstIsCurrent != this.currentUser.equals(second.user)) {
            return firstIsCurrent ? -1 : 1;
        }
        // Two entries of the same user compare equal. Example: for users with serials 3 and 7,
        // neither being current, the result is negative and serial 3 sorts first.
        return Long.valueOf(this.usageStats.getSerialNumber(first.user)).compareTo(Long.valueOf(this.usageStats.getSerialNumber(second.user)));
    }
}
