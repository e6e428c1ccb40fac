package com.drarerix.emoticon.love.screen;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Spliterator;
import java.util.Spliterators;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

/**
 * A lazy sequence over a collection: filter, limit and then walk (with the index), test or hand
 * on as a java Stream. Each step wraps the iterator; nothing is read until the walk.
 */
public final class Streams<T> {
    public final Iterator<? extends T> iterator;

    public Streams(Iterator<? extends T> iterator) {
        this.iterator = iterator;
    }

    public static <T> Streams<T> of(Iterable<? extends T> items) {
        return new Streams<T>(items == null ? Collections.<T>emptyIterator() : items.iterator());
    }

    @SafeVarargs
    public static <T> Streams<T> of(T... items) {
        return new Streams<T>(items == null ? Collections.<T>emptyIterator() : Arrays.asList(items).iterator());
    }

    public Streams<T> filter(Predicate<? super T> predicate) {
        return new Streams<T>(new FilteredIterator<T>(iterator, predicate));
    }

    /** At most max items. */
    public Streams<T> limit(final long max) {
        final Iterator<? extends T> source = iterator;
        return new Streams<T>(new Iterator<T>() {
            private long taken;

            @Override
            public boolean hasNext() {
                return taken < max && source.hasNext();
            }

            @Override
            public T next() {
                if (taken >= max) {
                    throw new NoSuchElementException();
                }
                taken++;
                return source.next();
            }
        });
    }

    /** Hands each item, with its index, to consumer. */
    public void forEach(IndexedConsumer<? super T> consumer) {
        forEachIndexed(consumer);
    }

    public void forEachIndexed(IndexedConsumer<? super T> consumer) {
        int index = 0;
        while (iterator.hasNext()) {
            consumer.accept(index++, iterator.next());
        }
    }

    public boolean anyMatch(Predicate<? super T> predicate) {
        while (iterator.hasNext()) {
            if (predicate.test(iterator.next())) {
                return true;
            }
        }
        return false;
    }

    public Stream<T> toStream() {
        @SuppressWarnings("unchecked")
        Iterator<T> it = (Iterator<T>) iterator;
        return StreamSupport.stream(Spliterators.spliteratorUnknownSize(it, Spliterator.ORDERED), false);
    }
}
