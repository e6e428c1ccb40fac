/*
 * Describes a range of text around the cursor through start, end and cursor offsets, exposing the
 * lengths before and after the cursor and the selected subsequence. getSuggestionSpans returns the
 * SuggestionSpans attached to the text that cover exactly that range.
 */
package com.drarerix.emoticon.love.screen;

import android.text.Spanned;
import android.text.style.SuggestionSpan;

import java.util.Arrays;

public final class SuggestionSpanRange {
    private final CharSequence text;
    private final int start;
    private final int end;
    private final int cursor;
    public final boolean composing;
    public final CharSequence selectedText;
    /**
     * For "hello world" with start 6, cursor 8 and end 11, this gives 2, the next method 3, and
     * the selected length is 5 ("world").
     */
    public final int getLengthBeforeCursor() {
        return this.cursor - this.start;
    }
    public final int getLengthAfterCursor() {
        return this.end - this.cursor;
    }
    public final int getSelectedLength() {
        return this.selectedText.length();
    }
    // Returns the suggestion spans that exactly cover [start, end], merging duplicates of the same span.
    public final SuggestionSpan[] getSuggestionSpans() {
        SuggestionSpan[] suggestionSpanArray = null;
        // Both the full text and the selected subsequence must be Spanned; otherwise an empty
        // array is returned.
        if (!(this.text instanceof Spanned) || !(this.selectedText instanceof Spanned)) {
            return new SuggestionSpan[0];
        }
        Spanned spanned = (Spanned) this.text;
        // Widening by one on each side also picks up spans that only touch the range edges, so
        // pieces of a span split at start or end can still be merged.
        suggestionSpanArray = spanned.getSpans(this.start - 1, this.end + 1, SuggestionSpan.class);
        int i3 = 0;
        // i3 reads each slot and i counts kept spans; each kept span is moved down to slot i in
        // place.
        int i = 0;
        while (i3 < suggestionSpanArray.length) {
            SuggestionSpan currSpan = suggestionSpanArray[i3];
            int j;
            if (currSpan != null) {
                int spanStart = spanned.getSpanStart(currSpan);
                int spanEnd = spanned.getSpanEnd(currSpan);
                // Later copies equal to the current span widen it to their union and are nulled so
                // the outer loop skips them; equal spans at [4, 7] and [7, 9] merge to [4, 9].
                for (j = i3 + 1; j < suggestionSpanArray.length; j++) {
                    if (currSpan.equals(suggestionSpanArray[j])) {
                        spanStart = Math.min(spanStart, spanned.getSpanStart(suggestionSpanArray[j]));
                        spanEnd = Math.max(spanEnd, spanned.getSpanEnd(suggestionSpanArray[j]));
                        suggestionSpanArray[j] = null;
                    }
                }
                // Only a merged range matching start and end exactly is kept; overlapping or
                // partial spans are dropped.
                if (spanStart == this.start && spanEnd == this.end) {
                    j = i + 1;
                    suggestionSpanArray[i] = suggestionSpanArray[i3];
                } else {
                    j = i;
                }
            } else {
                j = i;
            }
            i3++;
            i = j;
        }
        // The array is trimmed only when some span was dropped or merged away.
        if (i != i3) {
            suggestionSpanArray = Arrays.copyOfRange(suggestionSpanArray, 0, i);
        }
        return suggestionSpanArray;
    }
    public SuggestionSpanRange(CharSequence text, int start, int end, int cursor, boolean composing) {
        // Enforces 0 <= start <= cursor <= end <= text.length().
        if (start < 0 || cursor < start || cursor > end || end > text.length()) {
            throw new IndexOutOfBoundsException();
        }
        this.text = text;
        this.start = start;
        this.end = end;
        this.cursor = cursor;
        this.composing = composing;
        this.selectedText = this.text.subSequence(this.start, this.end);
    }
}
