/*
 * Click listener that forwards a tap to the card's onLikeClick with the stored TipView, starting
 * the fun-side reveal.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

// 点击like
final class FunFactLikeListener implements View.OnClickListener {
    private final FunFactCard card;
    private final TipView tips;

    FunFactLikeListener(FunFactCard funFactCard, TipView tipView) {
        this.card = funFactCard;
        this.tips = tipView;
    }

    @Override
    public final void onClick(View view) {
        card.onLikeClick(tips);
    }
}
