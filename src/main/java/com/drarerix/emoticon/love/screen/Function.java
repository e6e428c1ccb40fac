package com.drarerix.emoticon.love.screen;

/** Turns a value into another. */
public interface Function<T, R> {
    R apply(T input);
}
