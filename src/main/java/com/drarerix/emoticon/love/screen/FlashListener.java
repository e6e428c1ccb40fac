package com.drarerix.emoticon.love.screen;

/** Told when the flashlight turns on or off. */
public interface FlashListener {
    void onEvent();
}
