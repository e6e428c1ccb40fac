package com.drarerix.emoticon.love.screen;

/** The drawing surface of the engine's application: its size and the time since the last frame. */
public interface Files {
    int getWidth();

    int getHeight();

    /** Seconds since the last frame. */
    float getDeltaTime();
}
