/*
 * Drives GuideHolder's progress view from an animator by mapping the animated fraction onto start
 * plus a share of range.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.ValueAnimator;

final class ProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    private final float range;
    private final GuideHolder owner;
    private final float startValue;

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator animation) {
        GuideHolder guideHolder = this.owner;
        // Example: start 20, range 80 and fraction 0.5 give progress 60.
        guideHolder.progressView.setProgress(this.startValue + (this.range * animation.getAnimatedFraction()));
    }

    ProgressAnimatorListener(GuideHolder guideHolder, float start, float range) {
        this.owner = guideHolder;
        this.startValue = start;
        this.range = range;
    }
}
