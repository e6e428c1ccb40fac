package com.drarerix.emoticon.love.screen;

/**
 * Work that is ready to be enqueued.
 */
public interface WorkContinuation {
    void enqueue();
}
