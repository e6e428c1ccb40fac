/*
 * Each animation frame moves the workspace's x and y scale linearly from their start values toward
 * the controller's overviewScale, and its y translation from startY to endY, then invalidates the
 * workspace.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.ValueAnimator;

final class OverviewScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final OverviewTransitionController controller;
    private final float startScale;
    private final float startScaleY;
    private final float startY;
    private final float endY;

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // overviewScale is read on every frame, so a change mid-animation retargets the scale.
        // Example: start 1.0, target 0.7 and fraction 0.5 give 0.85; startY 0 and endY -100 give
        // -50.
        float progress = animation.getAnimatedFraction();
        this.controller.workspace.setScaleX(this.startScale + (this.controller.overviewScale - this.startScale) * progress);
        this.controller.workspace.setScaleY(this.startScaleY + (this.controller.overviewScale - this.startScaleY) * progress);
        this.controller.workspace.setTranslationY(this.startY + (this.endY - this.startY) * progress);
        this.controller.workspace.invalidate();
    }

    OverviewScaleUpdateListener(OverviewTransitionController controller, float scaleX, float scaleY, float startY, float endY) {
        this.controller = controller;
        this.startScale = scaleX;
        this.startScaleY = scaleY;
        this.startY = startY;
        this.endY = endY;
    }
}
