package com.drarerix.emoticon.love.screen;

/** Runs work on the main thread or in the background. */
public interface ThreadPoster {
    void runOnMainThread(Runnable runnable);

    void runOnBackground(Runnable runnable);
}
