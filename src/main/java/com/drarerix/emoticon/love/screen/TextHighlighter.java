package com.drarerix.emoticon.love.screen;

import android.text.TextUtils;

/**
 * Marks the query inside a result's text for Html.fromHtml: the first match, case-insensitive, is
 * coloured; the rest of the text is escaped as it is.
 */
public final class TextHighlighter {
    private static final String COLOR = "#1E88E5";

    private TextHighlighter() {
    }

    public static String highlight(String text, String query) {
        if (text == null) {
            return "";
        }
        int start = TextUtils.isEmpty(query) ? -1 : text.toLowerCase().indexOf(query.toLowerCase());
        if (start < 0) {
            return TextUtils.htmlEncode(text);
        }
        int end = start + query.length();
        return TextUtils.htmlEncode(text.substring(0, start)) + "<font color=\"" + COLOR + "\">"
                + TextUtils.htmlEncode(text.substring(start, end)) + "</font>"
                + TextUtils.htmlEncode(text.substring(end));
    }
}
