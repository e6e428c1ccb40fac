package com.drarerix.emoticon.love.screen;

/**
 * The characters that end a word while typing.
 */
public final class KeyInput {
    public static final KeyInput DEFAULT = new KeyInput(" \n\t.,;:!?()[]{}<>\"");

    private final String wordSeparators;

    public KeyInput(String wordSeparators) {
        this.wordSeparators = wordSeparators;
    }

    public boolean isWordSeparator(int codePoint) {
        return wordSeparators.indexOf(codePoint) >= 0;
    }

    public boolean isWordCodePoint(int codePoint) {
        return !isWordSeparator(codePoint) && (Character.isLetterOrDigit(codePoint) || codePoint == '\'' || codePoint == '-');
    }
}
