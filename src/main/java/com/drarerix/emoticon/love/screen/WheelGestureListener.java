/*
 * Turns a fling on a wheel into a FlingTask that runs with no initial delay and 5 ms between runs.
 * Any earlier scheduled scroll is cancelled first. The new future is stored so that cancelFuture
 * can stop it. Only the vertical velocity is used.
 */
package com.drarerix.emoticon.love.screen;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.drarerix.emoticon.love.screen.applock.forgetpassword.timepickerview.WheelView;

import java.util.concurrent.TimeUnit;

/**
 * wheelView的手势监听
 */
public final class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {

    final WheelView wheelView;

    public WheelGestureListener(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        wheelView.cancelFuture();
        wheelView.future = wheelView.executor.scheduleWithFixedDelay(new FlingTask(wheelView, velocityY), 0L, 5L, TimeUnit.MILLISECONDS);
        return true;
    }
}
