/*
 * Click listener that forwards every click to the host card's onPictureGuideClick, whichever view
 * was clicked.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    private final GameContentCard host;

    BackClickListener(GameContentCard gameContentCard) {
        host = gameContentCard;
    }

    @Override public final void onClick(View view) {
        host.onPictureGuideClick();
    }
}
