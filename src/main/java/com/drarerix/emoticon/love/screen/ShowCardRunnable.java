/*
 * Animates gameArea to cardContent's height; bindTo defers it with post because freshly inflated
 * views still report height 0.
 */
package com.drarerix.emoticon.love.screen;

final class ShowCardRunnable implements Runnable {
    private final TenSecondChallengeTip card;

    @Override
    public final void run() {
        card.syncHeightTo(card.cardContent);
    }

    ShowCardRunnable(final TenSecondChallengeTip card) {
        this.card = card;
    }
}
