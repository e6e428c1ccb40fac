/*
 * Slide strategy: the current view moves out to the left while the next view comes in from the
 * right, both over 500 ms, and the completion callback runs when the incoming slide ends.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

final class SlideSwitchStyle implements SwitchStrategy {

    @Override
    public void switchView(final ExpressAdView adView, final View current, View next, final Runnable onEnd) {
        if (current != null) {
            // Moves the current view left by the ad view's measured width and removes it once the
            // slide finishes.
            ViewPropertyAnimator currentAnimator = current.animate().translationX((float) (-adView.getMeasuredWidth()));
            currentAnimator.setDuration(500L).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    adView.removeView(current);
                }
            }).start();
        }

        // Starts the next view one full width to the right so it slides in from offscreen to its
        // resting position at 0.
        next.setTranslationX((float) adView.getMeasuredWidth());
        ViewPropertyAnimator animator = next.animate();
        animator.translationX(0.0F).setDuration(500L).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                // Clears the listener on cancel so the stored animator no longer calls back into
                // this switch.
                animator.setListener(null);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The callback runs only from the incoming view's end, not the outgoing one's.
                onEnd.run();
                animator.setListener(null);
            }
        }).start();
    }
}
