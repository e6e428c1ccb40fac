/*
 * Copies each frame's animated Integer into the ShimmerView's alpha and redraws it;
 * ShimmerView.fadeOut uses it to fade from 255 to 0.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.ValueAnimator;

final class AlphaUpdateListener4 implements ValueAnimator.AnimatorUpdateListener
{
    private final ShimmerView view;
    
    AlphaUpdateListener4(ShimmerView view)
    {
        this.view = view;
    }
    
    @Override
    public void onAnimationUpdate(ValueAnimator a)
    {
        view.alpha = (int) a.getAnimatedValue();
        view.invalidate();
    }
}
