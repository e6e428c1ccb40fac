/*
 * Maps each source element through a function as it is requested. hasNext defers entirely to the
 * source, and no mapped value is cached.
 */
package com.drarerix.emoticon.love.screen;

import java.util.Iterator;

public final class TransformingIterator<T, R> extends ElementIterator<R> {

    private final Iterator<? extends T> source;
    private final Function<? super T, ? extends R> function;

    public TransformingIterator(Iterator<? extends T> source, Function<? super T, ? extends R> function) {
        this.source = source;
        this.function = function;
    }

    @Override
    public final boolean hasNext() {
        return source.hasNext();
    }

    @Override
    public final R nextElement() {
        // The function runs once per call, on the element just pulled from the source.
        return function.apply(source.next());
    }
}
