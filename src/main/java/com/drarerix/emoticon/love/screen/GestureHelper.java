package com.drarerix.emoticon.love.screen;

import android.app.Activity;
import android.view.ViewConfiguration;

/** The distances and speeds from which a move counts as a swipe or a fling on this screen. */
public final class GestureHelper {
    public final int minSwipeDistance;
    public final int minFlingVelocity;

    public GestureHelper(Activity activity) {
        ViewConfiguration config = ViewConfiguration.get(activity);
        minSwipeDistance = config.getScaledTouchSlop() * 3;
        minFlingVelocity = config.getScaledMinimumFlingVelocity() * 8;
    }

    public boolean isSwipe(float dx, float dy) {
        return Math.abs(dy) >= minSwipeDistance && Math.abs(dy) > Math.abs(dx);
    }

    public boolean isFling(float velocityY) {
        return Math.abs(velocityY) >= minFlingVelocity;
    }
}
