/*
 * Accepts any non-null input.
 */
package com.drarerix.emoticon.love.screen;

public final class NotNullPredicate implements Predicate {
    @Override
    public final boolean test(Object t) {
        return t != null;
    }
}
