/*
 * Wraps an Iterable and delays calling its iterator() until the first hasNext, next or remove.
 * That one iterator is then reused for every later call.
 */
package com.drarerix.emoticon.love.screen;

import java.util.Iterator;

public final class LazyIterator<T> implements Iterator<T> {
    private final Iterable<? extends T> iterable;
    private Iterator<? extends T> iterator;

    public LazyIterator(Iterable<? extends T> iterable) {
        this.iterable = iterable;
    }

    private void initIterator() {
        // The null check makes the iterator be created once; later calls never restart the
        // iteration.
        if (iterator == null) {
            iterator = iterable.iterator();
        }
    }

    @Override
    public final boolean hasNext() {
        initIterator();
        return iterator.hasNext();
    }

    @Override
    public final T next() {
        initIterator();
        return iterator.next();
    }

    /**
     * This operation is <b>optional</b>.
     */
    @Override
    public final void remove() {
        initIterator();
        // Removal is forwarded unchanged, so support and failure depend entirely on the underlying
        // iterator.
        iterator.remove();
    }
}
