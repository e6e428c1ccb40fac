package com.drarerix.emoticon.love.screen;

/** Hears a result that comes later. */
public interface ResultCallback<T> {
    void onResult(T result);
}
