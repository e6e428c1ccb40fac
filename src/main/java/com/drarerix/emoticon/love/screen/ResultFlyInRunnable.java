/*
 * Starts the 440 ms flight of the result time back into the timer panel; it is posted 160 ms after
 * a retry click. flyingText takes timeText's text, size and colors and replaces it on screen.
 * ElapsedCountFlyUpdater moves the copy and counts it down, while gameArea's height is animated
 * toward resultPanel.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

final class ResultFlyInRunnable implements Runnable {
    private final TenSecondChallengeTip card;

    @Override
    public final void run() {
        final int[] loc = new int[2];
        card.elapsedText.getLocationOnScreen(loc);
        card.timeText.getLocationOnScreen(loc);
        final float fromX = loc[0];
        final float fromY = loc[1];
        card.flyingText.setText(card.timeText.getText());
        // Pixels match getTextSize().
        card.flyingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, card.timeText.getTextSize());
        card.flyingText.setTextColor(card.timeText.getTextColors());
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) card.flyingText.getLayoutParams();
        // These margins are provisional; ElapsedCountFlyUpdater replaces them with parent-relative
        // ones on the first frame.
        layoutParams.topMargin = (int) fromY;
        layoutParams.leftMargin = (int) fromX;
        // INVISIBLE, not GONE, keeps timeText's layout position, which the updater's constructor
        // reads next.
        card.timeText.setVisibility(View.INVISIBLE);
        card.flyingText.setVisibility(View.VISIBLE);
        final ValueAnimator flyAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        flyAnimator.setDuration(440L);
        flyAnimator.setInterpolator(BezierInterpolators.create(0.66f, 0.0f, 0.34f, 1.0f));
        final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
        flyAnimator.addUpdateListener(new ElapsedCountFlyUpdater(card, layoutParams, argbEvaluator));
        card.syncHeightTo(card.resultPanel);
        flyAnimator.start();
    }

    ResultFlyInRunnable(final TenSecondChallengeTip card) {
        this.card = card;
    }
}
