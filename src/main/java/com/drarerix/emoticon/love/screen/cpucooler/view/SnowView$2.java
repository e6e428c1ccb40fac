package com.drarerix.emoticon.love.screen.cpucooler.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Clears the snow when the snow animation ends.
 */
public final class SnowView$2 extends AnimatorListenerAdapter {
    private final SnowView snow;

    public SnowView$2(SnowView snow) {
        this.snow = snow;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        snow.setNeedGrow(false);
        snow.setProgress(0f);
    }
}
