/*
 * Animator update listener that shakes one view sideways by moving its left and right padding in
 * opposite directions, so the content shifts while the view's size stays fixed.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.ValueAnimator;
import android.view.View;

final class ShakeListener implements ValueAnimator.AnimatorUpdateListener {
    private final float shakeDistance;
    private final View target;
    private final int basePaddingLeft;
    private final int basePaddingRight;

    ShakeListener(float shakeDistance, View target, int basePaddingLeft, int basePaddingRight) {
        this.shakeDistance = shakeDistance;
        this.target = target;
        this.basePaddingLeft = basePaddingLeft;
        this.basePaddingRight = basePaddingRight;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
            /*
             The animated value repeats in loops of 200, split into 4 linear stages of 50 that
             move the horizontal offset 0 -> -max -> 0 -> +max -> 0, a triangle wave.  First
             we find out where we are in the loop.
             */
        int t = (Integer) animator.getAnimatedValue();
        // With shakeDistance 8, t = 260 gives loop 60 and stage 1, so the offset is (10/50) × 8 −
        // 8 = −6.4, cast to −6: left padding drops by 6 and right padding rises by 6.
        int loop = t % 200;
        int currentStage = loop / 50;
        int padding = 0;
        // A value that is a multiple of 200 lands in stage 0 with offset 0, so an animator that
        // ends there leaves the view at its base padding.
        switch (currentStage) {
            case 0:
                padding = (int) (-((loop % 50) / 50f) * shakeDistance);
                break;
            case 1:
                padding = (int) ((((loop % 50) / 50f) * shakeDistance) - shakeDistance);
                break;
            case 2:
                padding = (int) (((loop % 50) / 50f) * shakeDistance);
                break;
            case 3:
                padding = (int) (shakeDistance - ((((loop % 50) / 50f) * shakeDistance)));
                break;
        }
        target.setPadding(basePaddingLeft + padding,
                target.getPaddingTop(),
                basePaddingRight - padding,
                target.getPaddingBottom());
    }
}
