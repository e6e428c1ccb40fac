/*
 * Moves the flash bitmap across its FlashButton on each animator frame. It writes the button's
 * offsetX and redraws, so that FlashButton.onDraw paints the bitmap at the new position.
 */
package com.drarerix.emoticon.love.screen.view;

import android.animation.ValueAnimator;

public final class FlashButton$1 implements ValueAnimator.AnimatorUpdateListener {
    final FlashButton button;

    public FlashButton$1(FlashButton flashButton) {
        this.button = flashButton;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator animation) {
        // The sweep only runs during the first part of each cycle
        if (animation.getAnimatedFraction() < 0.31034482F) {
            // At fraction 0 this gives minus the bitmap width, which puts the flash just off the
            // left edge. The offset then grows linearly with the fraction until the cutoff above
            // is reached.
            button.offsetX = -button.flashBitmap.getWidth() + button.sweepDistance *
                    animation.getAnimatedFraction() * 3.2222223F;
            button.invalidate();
        }
    }
}
