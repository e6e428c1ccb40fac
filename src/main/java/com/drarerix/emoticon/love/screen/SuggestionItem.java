/*
 * One suggestion row: an icon resource, the displayed text and an optional separate query to
 * submit. Equality compares only icon and text, which List.contains in addDefaultItems relies on.
 * A null text on the receiving item throws.
 */
package com.drarerix.emoticon.love.screen;

public final class SuggestionItem {
    String query;
    int icon;
    String text;

    public SuggestionItem(int icon, String text) {
        this.icon = icon;
        this.text = text;
    }

    @Override
    public boolean equals(Object object) {
        boolean res = false;
        if (object != null && object instanceof SuggestionItem) {
            SuggestionItem that = (SuggestionItem) object;
            if (this.icon == that.icon && this.text.equals(that.text)) {
                res = true;
            }
        }
        return res;
    }
}
