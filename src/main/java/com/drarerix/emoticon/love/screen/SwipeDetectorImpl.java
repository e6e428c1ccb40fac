package com.drarerix.emoticon.love.screen;

import android.app.Activity;
import android.view.MotionEvent;

/** A SwipeDetector that judges each touch, from down to up, with a GestureHelper's limits. */
public final class SwipeDetectorImpl implements SwipeDetector {
    private final SwipeListener listener;
    private final GestureHelper gestures;
    private final TouchHelper touch;

    public SwipeDetectorImpl(Activity activity, SwipeListener listener, GestureHelper gestures, TouchHelper touch) {
        this.listener = listener;
        this.gestures = gestures;
        this.touch = touch;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touch.onDown(event);
                return false;
            case MotionEvent.ACTION_MOVE:
                touch.onMove(event);
                return false;
            case MotionEvent.ACTION_UP: {
                float vy = touch.onUp(event);
                float dx = event.getX() - touch.downX;
                float dy = event.getY() - touch.downY;
                if (!gestures.isSwipe(dx, dy)) {
                    return false;
                }
                boolean fling = gestures.isFling(vy);
                listener.onSwipe(dy < 0 ? (fling ? FLING_UP : UP) : (fling ? FLING_DOWN : DOWN));
                return true;
            }
            default:
                return false;
        }
    }
}
