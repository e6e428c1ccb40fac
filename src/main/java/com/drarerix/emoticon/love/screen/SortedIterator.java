/*
 * Yields the source's elements in comparator order. The first computeNext drains the whole source
 * into a list, sorts it once, and keeps an iterator over that list. Each later call only advances
 * that iterator.
 */
package com.drarerix.emoticon.love.screen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public final class SortedIterator<T> extends AbstractPeekingIterator<T> {
    private final Iterator<? extends T> source;
    private final Comparator<? super T> comparator;

    private Iterator<T> sortedIterator;

    public SortedIterator(Iterator<? extends T> source, Comparator<? super T> comparator) {
        this.source = source;
        this.comparator = comparator;
    }

    @Override
    public final void computeNext() {
        // ready is false only during the first call from hasNext, so draining and sorting happen
        // exactly once; a source that never ends would keep this loop running forever.
        if (!ready) {
            final Iterator<? extends T> source = this.source;
            final List<T> sorted = new ArrayList<>();
            while (source.hasNext()) {
                sorted.add(source.next());
            }
            // Collections.sort is stable, so equal elements keep their source order; a null
            // comparator means natural ordering.
            Collections.sort(sorted, comparator);
            sortedIterator = sorted.iterator();
        }
        hasNextValue = sortedIterator.hasNext();
        if (hasNextValue) {
            nextValue = sortedIterator.next();
        }
    }
}
