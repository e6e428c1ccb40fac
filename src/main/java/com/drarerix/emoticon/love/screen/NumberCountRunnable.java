/*
 * Runnable that animates the host card's scoreNumView from 0 up to the stored count, with
 * NumberUpdateListener applying each step to that view.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.desktoptips.content.RaceLampNumTextView;

/**
 * Counts the score view up from zero to the given number.
 */
final class NumberCountRunnable implements Runnable {
    private final GameContentCard host;

    private final int count;

    NumberCountRunnable(GameContentCard gameContentCard, int i) {
        host = gameContentCard;
        count = i;
    }

    @Override public final void run() {
        GameContentCard card = host;
        int i = count;
        RaceLampNumTextView view = card.scoreNumView;
        int a = i;
        // Duration grows by about 10.67 ms per point and is truncated; for example, 300 gives 3201
        // ms, and 0 gives 0.
        long maxDuration = (long) ((float) a * 10.67F);
        RaceLampNumTextView.animateNumber(0, a, maxDuration, new NumberUpdateListener(view));
    }
}
