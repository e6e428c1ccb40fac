package com.drarerix.emoticon.love.screen;

import android.view.View;

/**
 * Click listener that calls the host card's retryGame on any click, ignoring the clicked view.
 */
final class MenuClickListener implements View.OnClickListener {
    private final GameContentCard host;

    MenuClickListener(GameContentCard gameContentCard) {
        host = gameContentCard;
    }

    @Override public final void onClick(View view) {
        host.retryGame();
    }
}
