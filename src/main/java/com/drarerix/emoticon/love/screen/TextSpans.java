package com.drarerix.emoticon.love.screen;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.SuggestionSpan;

public final class TextSpans {
    private TextSpans() {
    }

    /** Whether text holds a suggestion span over any part of [start, end). */
    public static boolean hasSpans(CharSequence text, int start, int end) {
        if (!(text instanceof Spanned) || start >= end) {
            return false;
        }
        return ((Spanned) text).getSpans(start, end, SuggestionSpan.class).length > 0;
    }

    /** The two texts one after the other, spans kept. */
    public static CharSequence merge(CharSequence before, CharSequence after) {
        return new SpannableStringBuilder(before).append(after);
    }
}
