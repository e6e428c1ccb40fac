package com.drarerix.emoticon.love.screen;

import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * A growable array with a public size. When ordered is false a removal moves the last item into
 * the gap instead of shifting the rest.
 */
public final class Array2<T> implements Iterable<T> {
    public boolean ordered = true;
    public int size;
    private Object[] items = new Object[16];

    public void add(T value) {
        if (size == items.length) {
            items = Arrays.copyOf(items, size * 2);
        }
        items[size++] = value;
    }

    @SuppressWarnings("unchecked")
    public T get(int index) {
        if (index >= size) {
            throw new IndexOutOfBoundsException("index can't be >= size: " + index + " >= " + size);
        }
        return (T) items[index];
    }

    @SuppressWarnings("unchecked")
    public T removeIndex(int index) {
        T value = get(index);
        size--;
        if (ordered) {
            System.arraycopy(items, index + 1, items, index, size - index);
        } else {
            items[index] = items[size];
        }
        items[size] = null;
        return value;
    }

    public void clear() {
        Arrays.fill(items, 0, size, null);
        size = 0;
    }

    @Override
    public Iterator<T> iterator() {
        return new Iterator<T>() {
            int next;

            @Override
            public boolean hasNext() {
                return next < size;
            }

            @Override
            public T next() {
                if (next >= size) {
                    throw new NoSuchElementException();
                }
                return get(next++);
            }
        };
    }
}
