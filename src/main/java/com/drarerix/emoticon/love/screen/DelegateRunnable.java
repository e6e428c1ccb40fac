package com.drarerix.emoticon.love.screen;

/**
 * Binds the tip action's content to the card.
 */
final class DelegateRunnable implements Runnable {
    private final RevealFlashCard host;
    private final TipAction step;

    DelegateRunnable(RevealFlashCard revealFlashCard, TipAction tipAction) {
        host = revealFlashCard;
        step = tipAction;
    }

    @Override
    public final void run() {
        RevealFlashCard card = host;
        step.onContentReady(card);
    }
}
