package com.drarerix.emoticon.love.screen.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;


/**
 * Shows the new second in the countdown text as its pulse starts.
 */
public final class PulseAnimationListener extends AnimatorListenerAdapter {
    private final TimerCountDownRelativeLayout layout;
    private final int second;

    public PulseAnimationListener(TimerCountDownRelativeLayout layout, int second) {
        this.layout = layout;
        this.second = second;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (layout.countText != null) {
            layout.countText.setText(String.valueOf(second));
        }
    }
}
