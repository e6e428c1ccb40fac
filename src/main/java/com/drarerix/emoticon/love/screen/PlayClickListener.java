/*
 * Opens the tip view's popup anchored at the clicked play view, passing the card's context with
 * the GAME category and CHALLENGE entrance.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

final class PlayClickListener implements View.OnClickListener {
    private final TenSecondChallengeTip card;
    private final TipView tipView;

    @Override
    public final void onClick(final View view) {
        tipView.showPopup(card.context, view, TipTypes.TipCategory.GAME, TipTypes.TipEntrance.CHALLENGE);
    }

    PlayClickListener(final TenSecondChallengeTip card, final TipView tipView) {
        this.card = card;
        this.tipView = tipView;
    }
}
