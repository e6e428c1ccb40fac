/*
 * Drives two views from a ShakeAnimator: both get the same X and Y rotation, and the second is
 * also shifted by offset times the sine of the angle. prepareRunnable turns on hardware layers,
 * derives offset from the first view's height, registers this updater and starts the shake, so it
 * needs a laid-out view; onShakeEnd turns the layers off.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

public final class ShakeViewUpdater implements ShakeAnimator.OnShakeListener {
    View firstView;
    View secondView;
    ShakeAnimator shaker;
    float offset;

    final Runnable prepareRunnable = new Runnable() {
        @Override
        public final void run() {
            // The hardware layer is kept for the shake and reset to none in
            // onShakeEnd.
            ShakeViewUpdater.this.firstView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            ShakeViewUpdater.this.secondView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            ShakeViewUpdater.this.offset = 0.04f * ShakeViewUpdater.this.firstView.getHeight();
            ShakeViewUpdater.this.shaker.addListener(ShakeViewUpdater.this);
            ShakeViewUpdater.this.shaker.start();
        }
    };

    public ShakeViewUpdater(View firstView, View secondView, ShakeAnimator shaker) {
        this.firstView = firstView;
        this.secondView = secondView;
        this.shaker = shaker;
    }

    /**
     * With offset 20 (a 500 px tall first view) and 30 degrees this gives 20 × 0.5 = 10 px;
     * onRotateY negates it, shifting the second view 10 px left.
     */
    private static float computeOffset(float radius, float degree) {
        return (float) (radius * Math.sin((degree * Math.PI / 180)));
    }

    @Override
    public final void onRotateX(float value) {
        firstView.setRotationX(value);
        secondView.setRotationX(value);
        secondView.setTranslationY(computeOffset(offset, value));
    }

    @Override
    public final void onRotateY(float value) {
        firstView.setRotationY(value);
        secondView.setRotationY(value);
        secondView.setTranslationX(-computeOffset(offset, value));
    }

    @Override
    public final void onShakeEnd() {
        firstView.setLayerType(View.LAYER_TYPE_NONE, null);
        secondView.setLayerType(View.LAYER_TYPE_NONE, null);
    }
}
