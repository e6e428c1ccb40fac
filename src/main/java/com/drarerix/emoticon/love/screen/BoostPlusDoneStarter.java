/*
 * Runs the boost card's shown sequence: the size or title slide-ins and three staggered icon
 * spins. bottomIcon then rises from 70% of the screen height below while it fades in over 700 ms.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.Animator;
import android.animation.ValueAnimator;

final class BoostPlusDoneStarter implements Runnable {
    private final BoostPlusDoneCard card;

    @Override
    public void run() {
        boolean hasSize = card.sizeMb > 0;
        JunkCleanerUtils.setPositiveFeedbackDisplayType("POSITIVE_FEEDBACK_DISPLAY_TYPE_OPTIMAL");
        if (hasSize) {
            // With a size, the value reads e.g. 250 MB and the divider and subtitle slide in;
            // otherwise only the title slides in.
            card.valueText.setText(String.valueOf(card.sizeMb));
            card.unitText.setText("MB");
            card.slideIn(card.divider, 100);
            card.slideIn(card.subtitleText, 200);
        } else {
            card.slideIn(card.titleText, 100);
        }
        // Start delays of 100, 200 and 400 ms stagger the spins, so the last one ends 1500 ms
        // after run.
        BoostPlusDoneCard.rotateIn(card.leftIcon, 100);
        BoostPlusDoneCard.rotateIn(card.shieldIcon, 200);
        BoostPlusDoneCard.rotateIn(card.ringIcon, 400);
        float slideDistance = 0.7f * card.screenHeight;
        card.bottomIcon.setTranslationY(0.7f * card.screenHeight);
        card.bottomIcon.setAlpha(0f);
        ValueAnimator fadeAnimator = ValueAnimator.ofFloat(0f, 1f);
        fadeAnimator.setDuration(700).setInterpolator(card.interpolator);
        fadeAnimator.addUpdateListener(new IconFadeUpdater(card, slideDistance));
        fadeAnimator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // finishAnimation runs only while the activity is present, not finishing and not
                // destroyed.
                if (card.activity != null && !card.activity.isFinishing() && !card.activity.destroyed) {
                    card.finishAnimation();
                }
            }
        });
        fadeAnimator.start();
    }

    BoostPlusDoneStarter(BoostPlusDoneCard card) {
        this.card = card;
    }
}
