package com.drarerix.emoticon.love.screen.desktop;

/**
 * Told about one edge swipe, from its start through its progress (0 to 100) to its end or cancel.
 */
public interface SwipeListener {
    void onSwipeStart();

    void onSwipeProgress(int progress);

    void onSwipeEnd();

    void onSwipeCancel();
}
