/*
 * Holds at most ten suggestion candidates in rank order: a TreeSet sorted by CandidateComparator
 * keeps the best candidate first and the weakest last, and add evicts from the end once ten
 * entries are held.
 */
package com.drarerix.emoticon.love.screen;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Locale;
import java.util.TreeSet;

public final class BoundedCandidateSet extends TreeSet {
    private static final CandidateComparator comparator = new CandidateComparator((byte)0);
    // Once full, a new candidate only gets in by displacing the lowest-ranked one.
    @Override
    public final boolean add(Object obj) {
        SuggestionResult.Candidate addend = (SuggestionResult.Candidate) obj;
        if (size() < this.capacity) {
            return super.add(addend);
        }
        // A positive result means the newcomer ranks after the weakest entry, so a full set keeps
        // its contents and returns false.
        if (this.comparator().compare(addend, (SuggestionResult.Candidate) last()) > 0) {
            return false;
        }
        // Inserting before trimming leaves the set unchanged when the newcomer duplicates an
        // entry; otherwise the size reaches eleven until pollLast drops the weakest.
        if (!super.add(addend)) {
            return false;
        }
        pollLast();
        return true;
    }
    public BoundedCandidateSet(Locale bcp47Locale, boolean z) {
        this(bcp47Locale, comparator, z);
    }
    private BoundedCandidateSet(Locale bcp47Locale, Comparator<SuggestionResult.Candidate> comparator2, boolean keepAll) {
        super(comparator2);
        this.locale = bcp47Locale;
        this.capacity = 10;
        this.candidates = null;
        this.keepAll = keepAll;
    }
    @Override
    public final boolean addAll(Collection collection) {
        return collection != null && super.addAll(collection);
    }
    public final Locale locale;
    private final int capacity;
    public final ArrayList<SuggestionResult.Candidate> candidates;
    public final boolean keepAll;
    // Orders by kind (descending), then score (ascending), then word.
    static final class CandidateComparator implements Comparator<SuggestionResult.Candidate> {
        @Override
        public final int compare(SuggestionResult.Candidate left, SuggestionResult.Candidate right) {
            if (left.kind > right.kind) {
                return -1;
            }
            if (left.kind < right.kind) {
                return 1;
            }
            // Within a kind a lower score ranks first, so last(), the entry evicted, is the
            // highest-scored candidate of the lowest kind.
            if (left.score < right.score) {
                return -1;
            }
            if (left.score > right.score) {
                return 1;
            }
            // Candidates collapse into one TreeSet entry only when kind, score and word all match.
            return left.word.compareTo(right.word);
        }
        private CandidateComparator() {}

        CandidateComparator(byte b) {
            this();
        }
    }
}
