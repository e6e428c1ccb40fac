/*
 * Routes a tap on the would-you-rather close control to WouldYouRatherCard.onCloseClicked, which
 * logs it and notifies the listener.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

final class WouldYouRatherCloseClickListener implements View.OnClickListener {

    private final WouldYouRatherCard card;

    WouldYouRatherCloseClickListener(WouldYouRatherCard card) {
        this.card = card;
    }

    @Override
    public final void onClick(View view) {
        this.card.onCloseClicked();
    }
}
