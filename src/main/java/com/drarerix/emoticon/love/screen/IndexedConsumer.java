package com.drarerix.emoticon.love.screen;

/**
 * Represents an operation that accepts an index and a single input argument
 * and returns no result. Unlike most other functional interfaces, IndexedConsumer is
 * expected to operate via side-effects.
 *
 */
public interface IndexedConsumer<T> {
    /**
     * Performs this operation on the given arguments.
     *
     * @param index the index
     * @param t     the input argument
     */
    void accept(int index, T t);
}
