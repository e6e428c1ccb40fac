/*
 * Passes through at most limit elements of the source. hasNext stops once count reaches limit or
 * the source is exhausted; with a limit of 0 or less, no element is ever yielded.
 */
package com.drarerix.emoticon.love.screen;

import java.util.Iterator;

public final class LimitedIterator<T> extends ElementIterator<T> {
    private final Iterator<? extends T> source;
    private final long limit;
    private long count;

    public LimitedIterator(Iterator<? extends T> source, long limit) {
        this.source = source;
        this.limit = limit;
        this.count = 0;
    }

    @Override
    public final boolean hasNext() {
        return count < limit && source.hasNext();
    }

    @Override
    public final T nextElement() {
        // Every element handed out raises count, which is what hasNext compares with limit.
        ++count;
        return source.next();
    }
}
