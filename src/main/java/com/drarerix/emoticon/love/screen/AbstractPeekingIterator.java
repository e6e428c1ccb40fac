/*
 * Base for iterators that compute one element ahead. Subclasses implement computeNext to set
 * hasNextValue and, when it is true, nextValue. hasNext runs computeNext at most once until next
 * consumes the value. next hands back the held value, fetches the following one at once, and
 * clears nextValue when nothing is left.
 */
package com.drarerix.emoticon.love.screen;

import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class AbstractPeekingIterator<T> implements Iterator<T> {

    protected boolean ready;
    protected T nextValue;
    protected boolean hasNextValue;

    @Override
    public boolean hasNext() {
        if (!ready) {
            // computeNext runs while ready is still false, so a subclass can tell its first call
            // from later ones before the flag flips.
            computeNext();
            ready = true;
        }
        return hasNextValue;
    }

    @Override
    public T next() {
        if (!ready) {
            hasNext();
        }
        if (!hasNextValue) {
            throw new NoSuchElementException();
        }
        final T next = nextValue;
        computeNext();
        if (!hasNextValue) {
            nextValue = null;
        }
        return next;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("remove not supported");
    }

    protected abstract void computeNext();
}
