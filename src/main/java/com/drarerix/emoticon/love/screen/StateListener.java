/*
 * Callback for a boolean state change and a reset request.
 */
package com.drarerix.emoticon.love.screen;

public interface StateListener {
    void onStateChanged(boolean z);

    void reset();
}
