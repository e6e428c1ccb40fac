package com.drarerix.emoticon.love.screen;

/** Hears a result later. */
public interface ValueCallback<T> {
    void onResult(T result);
}
