package com.drarerix.emoticon.love.screen;

/**
 * What a commit left behind for the user history: suggestions[0] holds the word before the one
 * committed (null at the start of a text), and whether that word began the sentence.
 */
public final class InputResult {
    public static final class PrevWord {
        public final CharSequence word;
        public final boolean isBeginning;

        public PrevWord(CharSequence word, boolean isBeginning) {
            this.word = word;
            this.isBeginning = isBeginning;
        }
    }

    public final PrevWord[] suggestions;

    public InputResult(CharSequence prevWord, boolean isBeginning) {
        this.suggestions = new PrevWord[]{new PrevWord(prevWord, isBeginning)};
    }
}
