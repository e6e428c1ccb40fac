/*
 * Walks an array from index 0 upward. nextElement does no bounds check itself, so calling it past
 * the end throws ArrayIndexOutOfBoundsException.
 */
package com.drarerix.emoticon.love.screen;

public final class ArrayIterator<T> extends ElementIterator<T> {
    private final T[] items;
    private int position;

    public ArrayIterator(T[] items) {
        this.items = items;
        this.position = 0;
    }

    @Override
    public final boolean hasNext() {
        return position < items.length;
    }

    @Override
    public final T nextElement() {
        return items[position++];
    }
}
