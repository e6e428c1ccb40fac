package com.drarerix.emoticon.love.screen;

import com.tormerio.inputmethod.language.Dictionary;

import java.util.ArrayList;
import java.util.List;

/**
 * The words the suggestion strip shows, in order. type is the input style they were made for
 * (1 typing, 6 prediction after a commit, 9 and 10 words shown as they are).
 */
public class SuggestionResult {
    public static final int TYPE_TYPING = 1;
    public static final int TYPE_PREDICTION = 6;
    public static final SuggestionResult EMPTY = new SuggestionResult(new ArrayList<Candidate>(), false, false, false, 0);
    /** The index of the word the strip takes as the first, set per rendering. */
    public static int wordMode = 1;

    public static class Candidate {
        public final String word;
        /** The rank of the word: a higher one comes first. */
        public final int kind;
        public final int start;
        /** The dictionary the word came from, null when none. */
        public final Dictionary end;
        public final int index;
        public final int confidence;
        public final int score;

        public Candidate(String word, int kind, int start, Dictionary end, int index, int confidence, int score) {
            this.word = word;
            this.kind = kind;
            this.start = start;
            this.end = end;
            this.index = index;
            this.confidence = confidence;
            this.score = score;
        }

        @Override
        public String toString() {
            return word;
        }
    }

    private final ArrayList<Candidate> candidates;
    /** The first candidate is the word being typed. */
    public final boolean isComposing;
    public final boolean typedWord;
    public final boolean valid;
    public final int isPrediction;
    public final int type;

    public SuggestionResult(List<Candidate> candidates, boolean isComposing, boolean typedWord, boolean valid, int type) {
        this.candidates = new ArrayList<>(candidates);
        this.isComposing = isComposing;
        this.typedWord = typedWord;
        this.valid = valid;
        this.isPrediction = type;
        this.type = type;
    }

    public int size() {
        return candidates.size();
    }

    public boolean isEmpty() {
        return candidates.isEmpty();
    }

    public Candidate getCandidate(int index) {
        return candidates.get(index);
    }

    public String getWord(int index) {
        return index < candidates.size() ? candidates.get(index).word : "";
    }

    public void addCandidate(Candidate candidate) {
        candidates.add(candidate);
    }
}
