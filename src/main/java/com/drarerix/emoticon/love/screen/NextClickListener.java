package com.drarerix.emoticon.love.screen;

import android.view.View;

/**
 * Click listener that calls the host card's onButtonGuideClick on any click, ignoring the clicked
 * view.
 */
final class NextClickListener implements View.OnClickListener {
    private final GameContentCard host;

    NextClickListener(GameContentCard gameContentCard) {
        host = gameContentCard;
    }

    @Override public final void onClick(View view) {
        host.onButtonGuideClick();
    }
}
