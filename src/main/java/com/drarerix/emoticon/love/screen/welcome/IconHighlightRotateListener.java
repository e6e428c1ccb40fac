package com.drarerix.emoticon.love.screen.welcome;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Counts the turns of the balls' endless rotation, which OverlayOffsetListener adds to the angle
 * so that each ball keeps its own speed from turn to turn.
 */
final class IconHighlightRotateListener extends AnimatorListenerAdapter {
    private final CommonIconHighlightOverlay overlay;

    IconHighlightRotateListener(CommonIconHighlightOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        overlay.repeatCount = 0;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        overlay.repeatCount++;
    }
}
