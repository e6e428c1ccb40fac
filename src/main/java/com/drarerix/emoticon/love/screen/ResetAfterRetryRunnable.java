/*
 * Returns the timer panel to its ready state after a retry; it is posted 160 ms after the click,
 * alongside ResultFlyInRunnable.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.desktoptips.content.game.StartStopButton;

final class ResetAfterRetryRunnable implements Runnable {
    private final TenSecondChallengeTip card;

    @Override
    public final void run() {
        final StartStopButton startStopButton = card.startStopButton;
        // Unlocks the button that onStop disabled and marks it as stopped.
        startStopButton.setAllowUserAction(true);
        startStopButton.setRunning(false, false);
        final String formattedTime = TenSecondChallengeTip.formatSeconds(0L);
        card.elapsedText.setText(TenSecondChallengeTip.styleUnit(formattedTime));
        card.resultPanel.setVisibility(View.VISIBLE);
        card.resultPanel.setAlpha(1.0f);
        card.resultLayer.setVisibility(View.INVISIBLE);
        final View[] fadeInViews = new View[]{card.leftPanel, card.elapsedText, card.startStopButton, card.rightPanel};
        for (final View view : fadeInViews) {
            // The four views fade in over 200 ms after a 240 ms delay, which is about 400 to 600
            // ms after the retry click, so they finish as the 440 ms countdown flight ends.
            view.setAlpha(0.0f);
            view.animate().alpha(1.0f).setDuration(200L).setStartDelay(240L).start();
        }
    }

    ResetAfterRetryRunnable(final TenSecondChallengeTip card) {
        this.card = card;
    }
}
