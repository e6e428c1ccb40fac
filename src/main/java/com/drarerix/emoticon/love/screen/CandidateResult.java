package com.drarerix.emoticon.love.screen;

/**
 * What the text before the cursor says about the next key: the word it ends with and whether a
 * new sentence starts there.
 */
public final class CandidateResult {
    public static final CandidateResult EMPTY = new CandidateResult("", false);

    public final String word;
    public final boolean sentenceStart;

    public CandidateResult(String word, boolean sentenceStart) {
        this.word = word;
        this.sentenceStart = sentenceStart;
    }
}
