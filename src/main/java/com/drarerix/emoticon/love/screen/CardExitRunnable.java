package com.drarerix.emoticon.love.screen;

/**
 * When run, hands the card to the stored TipContentCallback so the action can fill it with content.
 */
final class CardExitRunnable implements Runnable {

    private final TriviaQuizCard card;
    private final TipContentCallback callback;

    CardExitRunnable(TriviaQuizCard card, TipContentCallback callback) {
        this.card = card;
        this.callback = callback;
    }

    @Override
    public final void run() {
        TriviaQuizCard card = this.card;
        TipContentCallback callback = this.callback;
        callback.onContentReady(card);
    }
}
