/*
 * Forwards a close-button click to onCloseClicked, which re-enables the tip through the host
 * listener and logs the click.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    private final TenSecondChallengeTip card;

    @Override
    public final void onClick(final View view) {
        card.onCloseClicked();
    }

    CloseClickListener(final TenSecondChallengeTip card) {
        this.card = card;
    }
}
