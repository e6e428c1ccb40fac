/*
 * Orders themes by ascending SparseArray key, taking for each theme the key whose value equals its
 * package name. With keys {3:"a", 7:"b"} the result is 3 − 7 = −4, so "a" sorts first. Each theme
 * compared must be present in the array, which the adapter ensures by removing unmatched themes
 * before sorting.
 */
package com.drarerix.emoticon.love.screen;

import android.util.SparseArray;

import java.util.Comparator;

final class ThemeOrderComparator implements Comparator {
    private final SparseArray sortKeys;
    private final ThemeListAdapter3 owner;

    ThemeOrderComparator(ThemeListAdapter3 owner, SparseArray sortKeys) {
        this.owner = owner;
        this.sortKeys = sortKeys;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        SparseArray sortKeys = this.sortKeys;
        ThemeInfo3 themeInfo = (ThemeInfo3) o1;
        int index = ThemeListAdapter3.indexOfTheme(sortKeys, themeInfo.packageName);
        int position = sortKeys.keyAt(index);
        themeInfo = (ThemeInfo3) o2;
        index = ThemeListAdapter3.indexOfTheme(sortKeys, themeInfo.packageName);
        return position - sortKeys.keyAt(index);
    }
}
