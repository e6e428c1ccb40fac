/*
 * Pairs a word with a Position so that keys compare on both. A key built from a word and a level
 * carries an index-less Position, so it matches on word and level alone.
 */
package com.drarerix.emoticon.love.screen;

import java.util.Arrays;

public final class WordKey {
    public final String word;
    /**
     * Public and mutable. Changing it while the key sits in a hash-based collection changes its
     * hash, and the key can then no longer be found.
     */
    public Position position;

    public WordKey(String word, int level) {
        this(word, new Position(level));
    }

    private WordKey(String word, Position position) {
        this.word = word;
        this.position = position;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[] { this.word, this.position });
    }

    @Override
    public final boolean equals(final Object anotherObject) {
        if (anotherObject == this) {
            return true;
        }
        if (!(anotherObject instanceof WordKey)) {
            return false;
        }
        final WordKey wordKey = (WordKey) anotherObject;
        return this.word.equals(wordKey.word) && this.position.equals(wordKey.position);
    }
}
