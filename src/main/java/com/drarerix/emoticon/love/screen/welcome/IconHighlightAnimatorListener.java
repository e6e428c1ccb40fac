package com.drarerix.emoticon.love.screen.welcome;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Follows the highlight's entrance: the overlay may be dismissed (by a click or the leave hint)
 * only once the entrance has ended.
 */
final class IconHighlightAnimatorListener extends AnimatorListenerAdapter {
    private final CommonIconHighlightOverlay overlay;

    IconHighlightAnimatorListener(CommonIconHighlightOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (overlay.state == CommonIconHighlightOverlay.AnimationState.PREPARED) {
            overlay.state = CommonIconHighlightOverlay.AnimationState.READY;
        }
    }
}
