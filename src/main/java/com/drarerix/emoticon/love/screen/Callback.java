package com.drarerix.emoticon.love.screen;

/**
 * A hook that its owner calls back: drop targets and folders call call(), the city search calls
 * onRefresh() to run its last search again. Each implementer overrides the one it serves.
 */
public interface Callback {

    default void call() {
    }

    default void onRefresh() {
    }
}
