/*
 * Copies each animation frame's value into the button's progress field and invalidates the button
 * so it redraws.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.ValueAnimator;

import com.bravoria.libchargingshow.view.RevealFlashBt;

/**
 * 更新 RevealFlashBt 的动画进度
 */
public final class RevealFlashUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final RevealFlashBt button;

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        RevealFlashBt view = button;
        // The cast needs a Float-valued animator such as ValueAnimator.ofFloat; any other value
        // type throws ClassCastException.
        view.progress = (float) animation.getAnimatedValue();
        view.invalidate();
    }

    public RevealFlashUpdateListener(RevealFlashBt view) {
        button = view;
    }
}
