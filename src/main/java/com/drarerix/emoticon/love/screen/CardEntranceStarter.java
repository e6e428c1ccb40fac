/*
 * Runs the delayed entrance of the clean-done card. It decides from stored cleaning results
 * whether to show the size card or the status text, starts three staggered icon pulses, and plays
 * a badge sequence whose end calls back into the card. The choice is saved in the card's
 * positiveFeedbackShown flag, which startEntryAnimation reads later.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

final class CardEntranceStarter implements Runnable {
    @Override
    public final void run() {
        CleanDoneCard cleanDoneCard = this.card;
        // True only when the display type is CLEANED and the stored first-show size is not "0". A
        // size of "0" falls back to the status text.
        cleanDoneCard.positiveFeedbackShown =
                TextUtils.equals(JunkCleanerUtils.getPositiveFeedbackDisplayType(),
                        "POSITIVE_FEEDBACK_DISPLAY_TYPE_CLEANED")
                        && !TextUtils.equals(JunkCleanerUtils.getFirstShowSize(), "0");
        // Reset after the read, so a later run sees OPTIMAL and takes the status-text branch
        // unless the type is set to CLEANED again.
        JunkCleanerUtils.setPositiveFeedbackDisplayType("POSITIVE_FEEDBACK_DISPLAY_TYPE_OPTIMAL");
        if (this.card.positiveFeedbackShown) {
            this.card.titleText.setText(JunkCleanerUtils.getFirstShowSize());
            this.card.descriptionText.setText(PrefsManager.getInstance(AppContext2.context).getString(
                    "PREF_KEY_IS_POSITIVE_FEEDBACK_FIRST_SHOW_UNIT", ""));
            CleanDoneCard.animateAppear(this.card.cardView);
        } else {
            CleanDoneCard.animateAppear(this.card.statusText);
        }

        // Start delays of 800, 550 and 300 ms make the bottom icon pulse first and the top icon
        // last.
        CleanDoneCard.playPulse(this.card.topIcon, 800L, 800L, 700L);
        CleanDoneCard.playPulse(this.card.middleIcon, 550L, 650L, 1000L);
        CleanDoneCard.playPulse(this.card.bottomIcon, 300L, 1200L, 800L);

        View target = this.card.badgeIcon;
        // The badge starts invisible at zero scale, so the first fade-in frame cannot show it at
        // full size.
        target.setAlpha(0.0F);
        target.setScaleY(0.0F);
        target.setScaleX(0.0F);

        ValueAnimator fadeIn = ValueAnimator.ofFloat(0.0F, 1.0F);
        fadeIn.setDuration(300L).setInterpolator(new DecelerateInterpolator());
        fadeIn.addUpdateListener(valueAnimator -> CleanDoneCard.applyAlphaScaleOvershoot(target,
                valueAnimator));

        // Starts at 1.1, the scale that fadeIn ends on through applyAlphaScaleOvershoot, so the
        // shrink to 1.0 has no jump.
        ValueAnimator bounce = ValueAnimator.ofFloat(1.1F, 1.0F);
        bounce.setDuration(400L).setInterpolator(new LinearInterpolator());
        bounce.addUpdateListener(valueAnimator -> CleanDoneCard.applyScale(target, valueAnimator));

        // Has no listener; it only holds the badge still for 1750 ms inside the sequence.
        ValueAnimator hold = ValueAnimator.ofFloat(1.0F, 1.0F);
        hold.setDuration(1750L);

        ValueAnimator fadeOut = ValueAnimator.ofFloat(1.0F, 0.0F);
        fadeOut.setDuration(400L).setInterpolator(new DecelerateInterpolator());
        fadeOut.addUpdateListener(valueAnimator -> CleanDoneCard.applyAlphaScale(target,
                valueAnimator));
        fadeOut.addListener(new SimpleAnimatorListener() {
            @Override
            public final void onAnimationEnd(Animator animator) {
                // finishAnimation runs only while the activity exists, is not finishing and is not
                // stopped.
                if (!(CardEntranceStarter.this.card.activity == null || CardEntranceStarter.this.card.activity.isFinishing() || CardEntranceStarter.this.card.activity.stopped)) {
                    CardEntranceStarter.this.card.finishAnimation();
                }
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        // Run one after another, the steps take 300 + 400 + 1750 + 400 = 2850 ms.
        animatorSet.playSequentially(fadeIn, bounce, hold, fadeOut);
        animatorSet.start();
    }

    private final CleanDoneCard card;

    CardEntranceStarter(CleanDoneCard cleanDoneCard) {
        this.card = cleanDoneCard;
    }
}
