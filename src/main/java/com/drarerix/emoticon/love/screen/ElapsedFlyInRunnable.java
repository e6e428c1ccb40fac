/*
 * Starts the 440 ms flight of the elapsed time from the timer panel into the result layer; it is
 * posted 240 ms after a stop. It copies elapsedText's look onto flyingText and swaps their
 * visibility. ResultCountFlyUpdater then moves and restyles the copy on each frame, while
 * gameArea's height is animated toward resultLayer.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

final class ElapsedFlyInRunnable implements Runnable {
    private final TenSecondChallengeTip card;

    @Override
    public final void run() {
        final int[] loc = new int[2];
        card.elapsedText.getLocationOnScreen(loc);
        final float fromX = loc[0];
        final float fromY = loc[1];
        card.timeText.getLocationOnScreen(loc);
        card.flyingText.setText(card.elapsedText.getText());
        // Pixels match getTextSize().
        card.flyingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, card.elapsedText.getTextSize());
        card.flyingText.setTextColor(card.elapsedText.getTextColors());
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) card.flyingText.getLayoutParams();
        // These screen-based margins hold only until the first animation frame, when
        // ResultCountFlyUpdater rewrites them from its parent-relative offsets.
        layoutParams.topMargin = (int) fromY;
        layoutParams.leftMargin = (int) fromX;
        // INVISIBLE keeps elapsedText in the layout, so its position stays valid for the offsets
        // read when the updater is built.
        card.elapsedText.setVisibility(View.INVISIBLE);
        card.flyingText.setVisibility(View.VISIBLE);
        final ValueAnimator flyAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        flyAnimator.setDuration(440L);
        flyAnimator.setInterpolator(BezierInterpolators.create(0.66f, 0.0f, 0.34f, 1.0f));
        final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
        flyAnimator.addUpdateListener(new ResultCountFlyUpdater(card, layoutParams, argbEvaluator));
        card.syncHeightTo(card.resultLayer);
        flyAnimator.start();
    }

    ElapsedFlyInRunnable(TenSecondChallengeTip card) {
        this.card = card;
    }
}
