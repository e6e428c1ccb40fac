/*
 * Wraps an input method subtype with its display label and index, and orders items for display.
 * The item whose tag matches the primary tag sorts first, items with empty labels sort last, and
 * the rest follow label text order.
 */
package com.drarerix.emoticon.love.screen;

import android.text.TextUtils;
import android.view.inputmethod.InputMethodSubtype;

public final class InputMethodSubtypeItem implements
        Comparable<InputMethodSubtypeItem> {

    public final InputMethodSubtype subtype;
    public final CharSequence label;
    public final int index;
    private final boolean isPrimary;

    @Override
    public int compareTo(final InputMethodSubtypeItem other) {
        return compareLabel(other);
    }

    public InputMethodSubtypeItem(final InputMethodSubtype subtype,
                                  final CharSequence label, final int index,
                                  final String primaryTag, final String subtypeTag) {
        this.subtype = subtype;
        this.label = label;
        this.index = index;
        // An empty or null primary tag never marks an item primary; otherwise the item is primary
        // when the two tags are equal.
        isPrimary = TextUtils.isEmpty(primaryTag) ? false : primaryTag
                .equals(subtypeTag);
    }

    /**
     * Equal labels give 0 before the primary flag is checked. For example, a primary "Zulu"
     * against "Arabic" returns -1, and "" against "Arabic" returns 1.
     */
    public int compareLabel(final InputMethodSubtypeItem other) {
        if (TextUtils.equals(label, other.label)) {
            return 0;
        }
        if (isPrimary) {
            return -1;
        } else if (other.isPrimary) {
            return 1;
        } else if (TextUtils.isEmpty(label)) {
            return 1;
        } else if (TextUtils.isEmpty(other.label)) {
            return -1;
        } else {
            return label.toString().compareTo(other.label.toString());
        }
    }

}
