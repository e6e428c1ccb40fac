/*
 * Supplies two integers, a start and an end, bounding a range.
 */
package com.drarerix.emoticon.love.screen;

public interface RangeProvider {
    int getStart();

    int getEnd();
}
