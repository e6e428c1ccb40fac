/*
 * Pushes each animation frame's value into the view as its progress. The animator must produce
 * Float values, since anything else fails the cast.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.ValueAnimator;

import com.drarerix.emoticon.love.screen.horoscope.HoroscopeLottieAnimationView;

public final class HoroscopeProgressListener implements ValueAnimator.AnimatorUpdateListener {

    private final HoroscopeLottieAnimationView view;

    public HoroscopeProgressListener(HoroscopeLottieAnimationView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator animator) {
        this.view.setProgress((Float) animator.getAnimatedValue());
    }

}
