/*
 * Click listener that forwards a tap to the card's onDislikeClick with the stored TipView,
 * starting the boring-side reveal and the delayed load of new content.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

// 点击非like
final class FunFactDislikeListener implements View.OnClickListener {
    private final FunFactCard card;
    private final TipView tips;

    FunFactDislikeListener(FunFactCard funFactCard, TipView tipView) {
        this.card = funFactCard;
        this.tips = tipView;
    }

    @Override
    public final void onClick(View view) {
        card.onDislikeClick(tips);
    }
}
