/*
 * Single shared comparator that orders AppInfo objects by lastUsedTime, newest first, with equal
 * times comparing as 0; elements of any other type fail the cast.
 */
package com.drarerix.emoticon.love.screen;

import java.util.Comparator;

final class RecentTimeComparator implements Comparator {
    static final Comparator INSTANCE = new RecentTimeComparator();

    @Override
    public final int compare(Object lhs, Object rhs) {
        AppInfo l = (AppInfo) lhs;
        AppInfo r = (AppInfo) rhs;
        return l.lastUsedTime > r.lastUsedTime ? -1 : l.lastUsedTime < r.lastUsedTime ? 1 : 0;
    }

    private RecentTimeComparator() {
    }
}
