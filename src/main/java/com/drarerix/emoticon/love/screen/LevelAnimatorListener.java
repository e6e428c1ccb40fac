/*
 * Copies each integer frame of a running animation into a result card's level view as a battery
 * level.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.resultpage.ResultCard;

import android.animation.ValueAnimator;

public final class LevelAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    private final ResultCard panel;

    public LevelAnimatorListener(ResultCard panel) {
        this.panel = panel;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator it) {
        ResultCard panel = this.panel;
        Object animatedValue = it.getAnimatedValue();
        // The cast requires an animator built with ofInt; a float animator would throw
        // ClassCastException here.
        panel.levelView.setBatteryLevel(((Integer) animatedValue).intValue());
    }
}
