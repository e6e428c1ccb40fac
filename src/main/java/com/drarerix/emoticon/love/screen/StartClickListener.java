package com.drarerix.emoticon.love.screen;

import android.view.View;

/**
 * Click listener that calls the host card's onCloseClick on any click, ignoring the clicked view.
 */
final class StartClickListener implements View.OnClickListener {
    private final GameContentCard host;

    StartClickListener(GameContentCard gameContentCard) {
        host = gameContentCard;
    }

    @Override public final void onClick(View view) {
        host.onCloseClick();
    }
}
