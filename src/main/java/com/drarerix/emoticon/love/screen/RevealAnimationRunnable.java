/*
 * Runs the result reveal of a WouldYouRatherCard, posted 520 ms after an option tap. Both percent
 * views start, the split bar grows from its midpoint to the left share, and then the chosen result
 * icon widens while one panel fades. Last, the chosen side's overlay fades in.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

final class RevealAnimationRunnable implements Runnable {

    private final WouldYouRatherCard card;
    private final boolean leftSelected;

    RevealAnimationRunnable(WouldYouRatherCard card, boolean leftSelected) {
        this.card = card;
        this.leftSelected = leftSelected;
    }

    @Override
    public final void run() {
        WouldYouRatherCard card = this.card;
        boolean leftSelected = this.leftSelected;
        card.leftPercentView.startAnimation();
        card.rightPercentView.startAnimation();
        // The left bar width in pixels is the left end weight as a share of barLength; for
        // example, an end weight of 70 gives 70% of barLength.
        int barWidth = (int) (((float) card.barLength) * (((float) card.leftPercentView.getEndWeight()) / 100.0f));
        ValueAnimator barAnim = ValueAnimator.ofInt(new int[]{card.barLength / 2, barWidth});
        barAnim.addUpdateListener(new PositionUpdateListener(card));
        barAnim.setInterpolator(BezierInterpolators.create(0.48f, 0.04f, 0.52f, 0.96f));
        // Longer bar animation the further the split is from 50/50
        int traits = Math.abs(card.leftPercentView.getEndWeight() - 50);
        // Quadratic in the distance from 50: 50 ms at 50, 449 ms at 70 or 30 (20*25 - 0.252*400 +
        // 50 = 449.2), and 670 ms at 0 or 100.
        int duration = (int) (traits * 25.0f + -0.252f * traits * traits + 50.0f);
        barAnim.setDuration((long) duration);
        View selectedIcon;
        View cardPanel;
        View actionButton;
        View resultPanel;
        if (leftSelected) {
            selectedIcon = card.leftResultIcon;
            selectedIcon.setVisibility(View.VISIBLE);
            cardPanel = card.resultPanel;
            actionButton = card.leftOverlay;
            resultPanel = null;
        } else {
            selectedIcon = card.rightResultIcon;
            selectedIcon.setVisibility(View.VISIBLE);
            cardPanel = card.leftResultBackground;
            actionButton = card.rightOverlay;
            resultPanel = card.resultPanel;
        }

        // Widens the selected result icon from 52 dp, the width resetState restores, to the full
        // bar length.
        ValueAnimator shrinkAnim = ValueAnimator.ofInt(new int[]{DensityUtil.dpToPx(52.0f), card.barLength});
        shrinkAnim.addUpdateListener(new ViewValueUpdateListener(card, selectedIcon));
        shrinkAnim.setDuration(560L);
        shrinkAnim.setInterpolator(BezierInterpolators.create(0.48f, 0.04f, 0.52f, 0.96f));
        ObjectAnimator fadeOutAnim = ObjectAnimator.ofFloat(cardPanel, "alpha", 1f, 0f);
        fadeOutAnim.setDuration(280L);

        AnimatorSet animSet = new AnimatorSet();
        animSet.play(barAnim).before(shrinkAnim);
        if (resultPanel != null) {
            Animator transAnim = ObjectAnimator.ofFloat(resultPanel, "translationX", new float[]{resultPanel.getTranslationX(), 0f});
            transAnim.setDuration(560L);
            transAnim.setInterpolator(BezierInterpolators.create(0.48f, 0.04f, 0.52f, 0.96f));
            // playTogether ties these to shrinkAnim, which already follows barAnim, so all of them
            // start when the bar animation finishes.
            animSet.playTogether(new Animator[]{shrinkAnim, fadeOutAnim, transAnim});
        } else {
            animSet.playTogether(new Animator[]{shrinkAnim, fadeOutAnim});
        }
        animSet.start();

        Animator nextAnim = ObjectAnimator.ofFloat(actionButton, "alpha", 0f, 1f);
        nextAnim.setDuration(560L);
        // This animator is not part of the set; its start is delayed to 200 ms after the bar
        // animation's duration.
        nextAnim.setStartDelay((long) (duration + 200));
        nextAnim.start();
    }
}
