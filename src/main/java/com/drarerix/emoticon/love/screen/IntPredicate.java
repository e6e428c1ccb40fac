/*
 * Tests a primitive int without boxing it.
 */
package com.drarerix.emoticon.love.screen;

public interface IntPredicate {
    boolean test(int x);
}
