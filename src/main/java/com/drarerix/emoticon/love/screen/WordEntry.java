/*
 * Holds a dictionary word with final fields for its level information, flags, shortcut words and
 * bigram words, built from raw code point and int arrays. Entries sort by descending level and
 * then by word. Equality compares the word, the info, both lists and four flags, and hashCode
 * covers a subset of those fields and is cached after the first call.
 */
package com.drarerix.emoticon.love.screen;

import java.util.ArrayList;
import java.util.Arrays;

public final class WordEntry implements Comparable<Object> {
    /**
     * Zero means not yet computed, so a true hash of zero is recomputed on every call; the cache
     * stays valid only while shortcuts and bigrams are not modified.
     */
    private int cachedHash = 0;
    public final Position info;
    public final String word;
    public final ArrayList<WordKey> shortcuts;
    public final ArrayList<WordKey> bigrams;
    public final boolean beginningOfSentence;
    public final boolean notAWord;
    public final boolean blacklisted;
    public final boolean flagBeta;
    public final boolean flagGamma;

    @Override
    public final int compareTo(Object other) {
        WordEntry another = (WordEntry) other;
        // Higher level sorts first: with levels 5 and 3, the level-5 entry gets -1 and comes
        // first; equal levels fall back to ascending word order. A non-WordEntry argument throws
        // ClassCastException.
        return info.level < another.info.level ? 1 : (info.level > another.info.level ? -1 : word.compareTo(another.word));
    }

    public WordEntry(int[] wordCodePoint, boolean notAWord, boolean blacklisted, boolean flagGamma, boolean flagBeta, boolean beginningOfSentence, int[] info, ArrayList<int[]> bigramWordCodePoints, ArrayList<int[]> bigramInfos, ArrayList<int[]> shortcutWordCodePoints, ArrayList<Integer> shortcutFlags) {
        int i;
        word = StringUtils.fromCodePoints(wordCodePoint);
        this.info = toInfo(info);
        shortcuts = new ArrayList<>();
        bigrams = new ArrayList<>();
        this.beginningOfSentence = beginningOfSentence;
        this.notAWord = notAWord;
        this.blacklisted = blacklisted;
        this.flagBeta = flagBeta;
        this.flagGamma = flagGamma;
        // bigramInfos is read at the same index as bigramWordCodePoints, so it must be at least as
        // long; each bigram keeps only the level from its info.
        int N = bigramWordCodePoints.size();
        for (i = 0; i < N; i++) {
            bigrams.add(new WordKey(StringUtils.fromCodePoints(bigramWordCodePoints.get(i)), toInfo(bigramInfos.get(i)).level));
        }
        int S = shortcutWordCodePoints.size();
        // shortcutFlags pairs with shortcutWordCodePoints by index and supplies the integer stored
        // with each shortcut.
        for (i = 0; i < S; i++) {
            shortcuts.add(new WordKey(StringUtils.fromCodePoints(shortcutWordCodePoints.get(i)), shortcutFlags.get(i).intValue()));
        }
    }

    private static Position toInfo(int[] info) {
        // Needs at least four ints; the first four fill the Position in order, and any extra ints
        // are ignored.
        return new Position(info[0], info[1], info[2], info[3]);
    }

    @Override
    public final boolean equals(Object o) {
        boolean result = true;
        if (o == this) {
            return true;
        }
        if (!(o instanceof WordEntry)) {
            return false;
        }
        WordEntry other = (WordEntry) o;
        // beginningOfSentence takes no part in equality.
        if (info.equals(other.info) && word.equals(other.word) && shortcuts.equals(other.shortcuts) && bigrams.equals(other.bigrams) && notAWord == other.notAWord && blacklisted == other.blacklisted && flagGamma == other.flagGamma && flagBeta == other.flagBeta) {
            return result;
        }
        result = false;
        return result;
    }

    @Override
    public final int hashCode() {
        if (cachedHash == 0) {
            // Uses a subset of the fields that equals compares (flagBeta and flagGamma are left
            // out), so equal entries always get equal hashes.
            cachedHash = Arrays.hashCode(new Object[]{word, info, Integer.valueOf(shortcuts.hashCode()), Integer.valueOf(bigrams.hashCode()), Boolean.valueOf(notAWord), Boolean.valueOf(blacklisted)});
        }
        return cachedHash;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // Example: a blacklisted entry with one shortcut prints "
        // word=<word>,<info>,blacklisted=true" followed by a line "
        // shortcut=<target>,<position>".
        sb.append(" word=" + word);
        sb.append(",");
        sb.append(KeyFormatter.format(info));
        // Only flags that are true are printed, and flagBeta and flagGamma never appear.
        if (beginningOfSentence) {
            sb.append(",beginning_of_sentence=true");
        }
        if (notAWord) {
            sb.append(",not_a_word=true");
        }
        if (blacklisted) {
            sb.append(",blacklisted=true");
        }
        sb.append("\n");
        if (shortcuts != null) {
            for (WordKey shortcut : shortcuts) {
                sb.append("  shortcut=" + shortcut.word);
                sb.append(",");
                sb.append(KeyFormatter.format(shortcut.position));
                sb.append("\n");
            }
        }
        if (bigrams != null) {
            for (WordKey bigram : bigrams) {
                sb.append("  bigram=" + bigram.word);
                sb.append(",");
                sb.append(KeyFormatter.format(bigram.position));
                sb.append("\n");
            }
        }
        return sb.toString();
    }
}
