/*
 * Inverts the wrapped predicate's answer for every input.
 */
package com.drarerix.emoticon.love.screen;

public final class NegatedPredicate implements Predicate {
    final Predicate predicate;

    public NegatedPredicate(Predicate predicate) {
        this.predicate = predicate;
    }

    @Override
    public final boolean test(Object t) {
        return !predicate.test(t);
    }
}
