/*
 * Callback that receives one float value per call.
 */
package com.drarerix.emoticon.love.screen;

public interface ValueListener {
    void onValue(float f);
}
