package com.drarerix.emoticon.love.screen;

/**
 * When run, hands the card to the stored TipAction so the action can fill it with content.
 */
final class CardExitRunnable implements Runnable {

    private final TriviaQuizCard card;
    private final TipAction callback;

    CardExitRunnable(TriviaQuizCard card, TipAction callback) {
        this.card = card;
        this.callback = callback;
    }

    @Override
    public final void run() {
        TriviaQuizCard card = this.card;
        TipAction callback = this.callback;
        callback.onContentReady(card);
    }
}
