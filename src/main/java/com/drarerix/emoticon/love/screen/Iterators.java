package com.drarerix.emoticon.love.screen;

import java.util.Iterator;
import java.util.Objects;

/** Checks on iterators. */
public final class Iterators {
    private Iterators() {
    }

    /**
     * Makes sure there is an iterator before a stream is built over it; no element is taken, so the
     * stream starts at the first one (the vertical drawer shows the same games from the first).
     */
    public static void advance(Iterator<?> iterator) {
        Objects.requireNonNull(iterator);
    }
}
