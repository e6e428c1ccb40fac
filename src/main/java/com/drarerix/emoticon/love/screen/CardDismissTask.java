/*
 * Runnable that, when run, hands its FunFactCard to the stored TipContentCallback so the callback
 * refills the card; FunFactCard passes one to ViewSlideOut.slideOutViews.
 */
package com.drarerix.emoticon.love.screen;

// 滑出后重新填充卡片内容
final class CardDismissTask implements Runnable {
    private final FunFactCard card;
    private final TipContentCallback callback;

    @Override
    public final void run() {
        this.callback.onContentReady(this.card);
    }

    CardDismissTask(FunFactCard funFactCard, TipContentCallback tipContentCallback) {
        this.card = funFactCard;
        this.callback = tipContentCallback;
    }
}
