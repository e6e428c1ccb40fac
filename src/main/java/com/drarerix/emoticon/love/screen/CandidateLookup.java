package com.drarerix.emoticon.love.screen;

/**
 * Reads the word that the text ends with and whether the text is at a sentence start (empty,
 * or after ., ! or ? and a space), counting the key about to be typed.
 */
public final class CandidateLookup {
    private CandidateLookup() {
    }

    public static CandidateResult find(String text, KeyInput keyInput, int keyCode) {
        int end = text.length();
        int start = end;
        while (start > 0) {
            int c = Character.codePointBefore(text, start);
            if (!keyInput.isWordCodePoint(c)) {
                break;
            }
            start -= Character.charCount(c);
        }
        String word = text.substring(start, end);
        if (keyCode > 0 && keyInput.isWordCodePoint(keyCode)) {
            word = word + new String(Character.toChars(keyCode));
        }
        int i = start;
        while (i > 0 && Character.isWhitespace(text.charAt(i - 1))) {
            i--;
        }
        boolean sentenceStart = i == 0 || (i < start && ".!?".indexOf(text.charAt(i - 1)) >= 0);
        return new CandidateResult(word, sentenceStart && start == end);
    }
}
