/*
 * Walks an int array from index 0 upward without boxing. The inherited next() boxes each value
 * from nextInt, and nextInt past the end throws ArrayIndexOutOfBoundsException.
 */
package com.drarerix.emoticon.love.screen;

public final class IntArrayIterator extends IteratorHolder.AbstractIntIterator {
    private final int[] values;
    private int position;

    public IntArrayIterator(int[] values) {
        this.values = values;
        this.position = 0;
    }

    @Override
    public final boolean hasNext() {
        return position < values.length;
    }

    @Override
    public final int nextInt() {
        return values[position++];
    }
}
