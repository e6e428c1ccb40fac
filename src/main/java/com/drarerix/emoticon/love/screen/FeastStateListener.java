/*
 * Listener that is told when work is done and given a string result.
 */
package com.drarerix.emoticon.love.screen;

public interface FeastStateListener {
    void onDone();

    void onResult(String result);
}
