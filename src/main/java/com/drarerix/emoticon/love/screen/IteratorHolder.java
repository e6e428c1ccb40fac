/*
 * Holds an abstract Integer iterator whose subclasses supply nextInt. The boxing next delegates to
 * nextInt, and remove always throws.
 */
package com.drarerix.emoticon.love.screen;

import java.util.Iterator;

public final class IteratorHolder {
    public abstract static class AbstractIntIterator implements Iterator<Integer> {
        @Override
        public void remove() {
            throw new UnsupportedOperationException("remove");
        }

        public abstract int nextInt();

        @Override
        public Integer next() {
            return nextInt();
        }

    }
}
