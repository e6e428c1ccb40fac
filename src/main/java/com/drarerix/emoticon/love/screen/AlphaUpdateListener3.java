/*
 * Maps a ValueAnimator's animated fraction to a 0–255 alpha on a FallingSurfaceView at each frame.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.ValueAnimator;

import com.drarerix.emoticon.love.screen.view.FallingSurfaceView;

public final class AlphaUpdateListener3 implements ValueAnimator.AnimatorUpdateListener {
    private final FallingSurfaceView surface;

    public AlphaUpdateListener3(FallingSurfaceView fallingSurfaceView) {
        this.surface = fallingSurfaceView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The value must be a Float; 0.5 gives (int) 127.5 = 127, and 1.0 gives 255.
        this.surface.alpha = (int) (((Float) valueAnimator.getAnimatedValue()).floatValue() * 255.0f);
    }
}
