package com.tormerio.inputmethod.language;

/**
 * A source of suggestions. Candidates name the dictionary they came from; the phony
 * DICTIONARY_RESUMED marks words that were not looked up in any dictionary.
 */
public abstract class Dictionary {
    public static final String TYPE_RESUMED = "resumed";
    public static final Dictionary DICTIONARY_RESUMED = new Dictionary(TYPE_RESUMED) {
        @Override
        public boolean isValidWord(String word) {
            return false;
        }
    };

    public final String dictType;

    protected Dictionary(String dictType) {
        this.dictType = dictType;
    }

    public abstract boolean isValidWord(String word);
}
