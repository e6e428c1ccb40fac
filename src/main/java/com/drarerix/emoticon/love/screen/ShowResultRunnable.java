/*
 * Swaps the intro content for the timer panel once startGame's 120 ms fade ends, and sizes
 * gameArea to the panel.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

final class ShowResultRunnable implements Runnable {
    private final TenSecondChallengeTip card;

    @Override
    public final void run() {
        card.cardContent.setVisibility(View.INVISIBLE);
        final View resultPanel = card.resultPanel;
        card.syncHeightTo(resultPanel);
        resultPanel.setVisibility(View.VISIBLE);
        // elapsedText only fades in over 240 ms after an 80 ms delay, while the other three views
        // also slide in.
        card.elapsedText.setAlpha(0.0f);
        card.elapsedText.animate().alpha(1.0f).setDuration(240L).setStartDelay(80L).start();

        final View[] slideInViews = new View[]{card.leftPanel, card.startStopButton, card.rightPanel};
        final int slideDistance = DisplayUtils2.dpToPx(30.0f);

        for (final View v : slideInViews) {
            v.setAlpha(0.0f);
            // Each view starts transparent and shifted 30 dp to the right, then returns to 0 with
            // slideInterpolator on the same timing as elapsedText.
            v.setTranslationX(slideDistance);
            v.animate().alpha(1.0f).translationX(0.0f).setDuration(240L).setStartDelay(80L).setInterpolator(card.slideInterpolator).start();
        }
    }

    ShowResultRunnable(final TenSecondChallengeTip card) {
        this.card = card;
    }
}
