package com.drarerix.emoticon.love.screen;

import java.util.Iterator;

/** Steps over iterators. */
public final class Iterators {
    private Iterators() {
    }

    /** Moves the iterator past its next element, if it has one; the element is dropped. */
    public static void advance(Iterator<?> iterator) {
        if (iterator.hasNext()) {
            iterator.next();
        }
    }
}
