package com.drarerix.emoticon.love.screen;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.VelocityTracker;

/** Follows one touch from down to up: where it started and how fast it moved. */
public final class TouchHelper {
    private final Activity activity;
    private VelocityTracker tracker;
    public float downX;
    public float downY;

    public TouchHelper(Activity activity) {
        this.activity = activity;
    }

    public void onDown(MotionEvent event) {
        downX = event.getX();
        downY = event.getY();
        if (tracker != null) {
            tracker.recycle();
        }
        tracker = VelocityTracker.obtain();
        tracker.addMovement(event);
    }

    public void onMove(MotionEvent event) {
        if (tracker != null) {
            tracker.addMovement(event);
        }
    }

    /** The vertical speed at the end of the touch, in pixels a second. */
    public float onUp(MotionEvent event) {
        if (tracker == null) {
            return 0;
        }
        tracker.addMovement(event);
        tracker.computeCurrentVelocity(1000);
        float v = tracker.getYVelocity();
        tracker.recycle();
        tracker = null;
        return v;
    }
}
