/*
 * Runnable posted by FunFactCard 1440 ms after a vote; it asks the TipView to load new content for
 * the card.
 */
package com.drarerix.emoticon.love.screen;

// 延时加载下一页
final class FunFactDismissTask implements Runnable {
    private final FunFactCard card;
    private final TipView tips;

    FunFactDismissTask(FunFactCard funFactCard, TipView tipView) {
        this.card = funFactCard;
        this.tips = tipView;
    }

    @Override
    public final void run() {
        tips.loadCardContent(card);
    }
}
