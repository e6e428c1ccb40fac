package com.drarerix.emoticon.love.screen;

/**
 * Receives the key the result was dispatched under, together with the result.
 */
public interface ResultListener {
    void onResult(String str, ScreenResult screenResult);
}
