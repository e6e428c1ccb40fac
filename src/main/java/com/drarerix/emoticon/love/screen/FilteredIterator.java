/*
 * Yields only the source elements that pass the predicate. hasNext pulls from the source until it
 * finds a match or runs out, buffers that element, and marks itself prepared so repeated hasNext
 * calls consume nothing more. next returns the buffered element and clears prepared, letting the
 * next hasNext search again.
 */
package com.drarerix.emoticon.love.screen;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class FilteredIterator<T> implements Iterator<T> {
    private final Iterator<? extends T> source;
    private final Predicate<? super T> predicate;
    private T buffered;
    private boolean hasNextResult;
    private boolean prepared;

    public FilteredIterator(Iterator<? extends T> source, Predicate<? super T> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public final boolean hasNext() {
        // With source [1, 2, 3] and an even-number test, this reads 1 (rejected) and then 2
        // (accepted), returns true, and leaves 3 unread.
        while (!prepared) {
            if (source.hasNext()) {
                buffered = source.next();
                if (predicate.test(buffered)) {
                    hasNextResult = true;
                    break;
                }
            } else {
                hasNextResult = false;
                break;
            }
        }
        prepared = true;
        return hasNextResult;
    }

    @Override
    public final T next() {
        if (!prepared) {
            hasNextResult = hasNext();
        }
        if (!hasNextResult) {
            throw new NoSuchElementException();
        }
        // Clearing prepared makes the following hasNext resume pulling from the source after the
        // returned element.
        prepared = false;
        return buffered;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("remove not supported");
    }
}
