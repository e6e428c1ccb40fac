/*
 * Plays the celebration animation, posted 680 ms after a stop that lands within 100 ms of ten
 * seconds.
 */
package com.drarerix.emoticon.love.screen;

final class CelebrateRunnable implements Runnable {
    private final TenSecondChallengeTip card;

    @Override
    public final void run() {
        card.celebrationView.playAnimation();
    }

    CelebrateRunnable(final TenSecondChallengeTip card) {
        this.card = card;
    }
}
