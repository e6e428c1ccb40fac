/*
 * Runnable that, when run, hands the stored card to the stored callback's onContentReady, so the
 * binding can be passed around and run later.
 */
package com.drarerix.emoticon.love.screen;

/**
 * Binds the tip action's content to the card.
 */
final class DelegateRunnable implements Runnable {
    private final WouldYouRatherCard host;
    private final TipContentCallback step;

    DelegateRunnable(WouldYouRatherCard revealFlashCard, TipContentCallback tipAction) {
        host = revealFlashCard;
        step = tipAction;
    }

    @Override
    public final void run() {
        step.onContentReady(host);
    }
}
