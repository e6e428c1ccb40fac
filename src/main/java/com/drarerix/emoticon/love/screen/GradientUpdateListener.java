/*
 * Forwards each frame's animated Float to ShimmerView.updateGradient with the fixed baseWidth,
 * passing the stored duration as the totalWidth argument; the animator must yield Float values or
 * the cast fails.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.ValueAnimator;

public final class GradientUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    private final ShimmerView view;
    private final float baseWidth;
    private final int duration;
    
    public GradientUpdateListener(ShimmerView view, float baseWidth, int duration)
    {
        this.view = view;
        this.baseWidth = baseWidth;
        this.duration = duration;
    }
    
    @Override
    public void onAnimationUpdate(ValueAnimator animation)
    {
        view.updateGradient(baseWidth, (float) animation.getAnimatedValue(), duration);
    }
}
