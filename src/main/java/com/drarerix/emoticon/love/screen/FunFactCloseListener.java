/*
 * Click listener that forwards a tap to the card's onCloseClick, which logs the event and calls
 * setTipEnabled(true).
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

// 关闭点击
final class FunFactCloseListener implements View.OnClickListener {
    private final FunFactCard card;

    FunFactCloseListener(FunFactCard funFactCard) {
        this.card = funFactCard;
    }

    @Override
    public final void onClick(View view) {
        card.onCloseClick();
    }
}
