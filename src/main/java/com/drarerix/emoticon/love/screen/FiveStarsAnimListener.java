package com.drarerix.emoticon.love.screen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.drarerix.emoticon.love.screen.welcome.FiveStarsOverlay;

/**
 * When the smiling face of the five-star overlay is loaded, shows it and brings the overlay's
 * views in, once the reveal that began at the overlay's timeStamp has covered the screen.
 */
public final class FiveStarsAnimListener implements CompositionListener {
    /** How long the overlays' circular reveal runs (CircularRevealAnimator.resetDuration). */
    static final long REVEAL_DURATION = 600L;

    private final FiveStarsOverlay overlay;

    public FiveStarsAnimListener(FiveStarsOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onCompositionLoaded(Composition composition) {
        if (composition != null) {
            overlay.animationView.setComposition(composition);
        }
        overlay.pendingAnimation = afterReveal(overlay.timeStamp, overlay::animateIn);
    }

    /**
     * Starts, and returns, a pause that runs entrance when the reveal begun at showTime is over;
     * cancelling it drops the entrance.
     */
    static Animator afterReveal(long showTime, Runnable entrance) {
        ValueAnimator wait = ValueAnimator.ofFloat(0.0f, 1.0f);
        wait.setDuration(0L);
        wait.setStartDelay(Math.max(0L, REVEAL_DURATION - (System.currentTimeMillis() - showTime)));
        wait.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    entrance.run();
                }
            }
        });
        wait.start();
        return wait;
    }
}
