package com.drarerix.emoticon.love.screen;

import android.view.MotionEvent;

/**
 * Turns the touches it is shown into swipes. Codes: 0 a slow and 1 a fast swipe up, 20 a slow
 * and 21 a fast swipe down.
 */
public interface SwipeDetector {
    int UP = 0;
    int FLING_UP = 1;
    int DOWN = 20;
    int FLING_DOWN = 21;

    interface SwipeListener {
        void onSwipe(int direction);
    }

    boolean onTouchEvent(MotionEvent event);
}
