/*
 * Maps one object to a primitive int.
 */
package com.drarerix.emoticon.love.screen;

public interface IntMapper<T> {
    int applyAsInt(T value);
}
