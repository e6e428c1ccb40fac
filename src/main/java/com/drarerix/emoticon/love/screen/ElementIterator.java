package com.drarerix.emoticon.love.screen;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** A read-only iterator whose subclasses give nextElement(). */
public abstract class ElementIterator<T> implements Iterator<T> {
    public abstract T nextElement();

    @Override
    public final T next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return nextElement();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("remove");
    }
}
