/*
 * Plays the exit of one app card after it has faded in, then advances the queue. Two steps are
 * posted on the activity's shared handler: a pulse at 120 ms and a card move-out at 200 ms, so
 * they overlap (pulse 120–400 ms, move 200–480 ms). When the move ends, the card's transform is
 * reset, the head package is removed, the cleaned count goes up and showNextApp shows the next
 * card or starts the final fade.
 */
package com.drarerix.emoticon.love.screen.battery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.drarerix.emoticon.love.screen.EaseOutInterpolator2;

final class CleanItemRemovedListener extends AnimatorListenerAdapter {

    final BatteryCleanActivity activity;

    CleanItemRemovedListener(BatteryCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Shrinks the pulse view from full size to 40% over 280 ms.
                ValueAnimator pulseAnimator = ValueAnimator.ofFloat(1, 0.4f);
                pulseAnimator.setDuration(280);
                pulseAnimator.setInterpolator(new EaseOutInterpolator2());
                pulseAnimator.addUpdateListener(new android.animation.ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(android.animation.ValueAnimator animation) {
                        float value = (Float) animation.getAnimatedValue();

                        activity.pulseView.setScaleX(value);
                        activity.pulseView.setScaleY(value);
                        activity.pulseView.setAlpha(value);

                        // This second alpha call wins; it maps 1..0.4 to 1..0, e.g. value 0.7
                        // gives 1 - 0.3 / 0.6 = 0.5.
                        activity.pulseView.setAlpha(1 - (1 - value) / (1 - 0.4f));
                    }
                });
                pulseAnimator.start();
            }
        }, 120);

        activity.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Vertical distance from the card's top to the content layout's centre, read when
                // the step runs so it uses the laid-out positions.
                float deltaX = (activity.resultCard.getY() - (activity.contentLayout.getY() +
                        activity.contentLayout.getHeight() / 2));
                ValueAnimator moveOutAnimator = ValueAnimator.ofFloat(0, deltaX);
                moveOutAnimator.setDuration(280);
                moveOutAnimator.setInterpolator(new EaseOutInterpolator2());
                moveOutAnimator.addUpdateListener(new android.animation.ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(android.animation.ValueAnimator animation) {
                        float value = (Float) animation.getAnimatedValue();

                        // The card rises by value while fading and shrinking; at value = deltaX it
                        // is fully transparent at 70% size.
                        activity.resultCard.setTranslationY(-value);
                        activity.resultCard.setAlpha(1 - value / deltaX);
                        activity.resultCard.setScaleX(1 - value / deltaX * 0.3f);
                        activity.resultCard.setScaleY(1 - value / deltaX * 0.3f);
                    }
                });
                moveOutAnimator.addListener(new android.animation.AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Position and scale return to their starting values so the next card
                        // appears in place; alpha stays 0 until showNextApp fades it in again.
                        activity.resultCard.setTranslationY(0);
                        activity.resultCard.setScaleX(1);
                        activity.resultCard.setScaleY(1);

                        // Removes the shown package before recursing, so showNextApp reads the
                        // next one at index 0 and starts the final fade when none remain.
                        if (activity.scannedPackages.size() > 0) {
                            activity.scannedPackages.remove(0);
                        }
                        activity.removedCount++;
                        activity.cleanedCountText.setText(String.valueOf(activity.removedCount));

                        BatteryCleanActivity.showNextApp(activity);
                    }
                });
                moveOutAnimator.start();
            }
        }, 200);
    }
}
