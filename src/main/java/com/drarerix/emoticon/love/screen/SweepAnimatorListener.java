/*
 * Listens to the sweep animator that drives a ShimmerView. At start it switches to gradientColors
 * and places the band at its initial position. After a completed sweep it switches to solidColors
 * and, if repeat is set, starts fadeOut.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class SweepAnimatorListener extends AnimatorListenerAdapter
{
    private boolean canceled = false;
    final ShimmerView view;
    final float width;
    final int endValue;
    
    public SweepAnimatorListener(ShimmerView view, float width, int endValue)
    {
        super();
        this.view = view;
        this.width = width;
        this.endValue = endValue;
    }
    
    @Override
    public void onAnimationStart(Animator animation)
    {
        view.currentColors = view.gradientColors;
        // Passing width as both base and value gives percent 0, the narrow band centred on width.
        view.updateGradient(width, width, endValue);
    }
    
    @Override
    public void onAnimationCancel(Animator animation)
    {
        canceled = true;
    }
    
    @Override
    public void onAnimationEnd(Animator animation)
    {
        // Android calls onAnimationEnd after a cancel as well. Because canceled is never reset,
        // this instance ignores every later end once it has been canceled.
        if (!canceled)
        {
            view.currentColors = view.solidColors;
            view.invalidate();
            if (view.repeat)
            {
                view.fadeOut();
            }
        }
    }
}
