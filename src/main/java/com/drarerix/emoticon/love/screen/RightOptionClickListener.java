/*
 * Handles a tap on the right choice of a WouldYouRatherCard: it stops both choice texts from
 * taking further taps, recolors the left text with R.color.u5, then starts the card's option
 * animation with the right icon.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.view.View;

final class RightOptionClickListener implements View.OnClickListener {

    private final WouldYouRatherCard card;
    private final Context context;

    RightOptionClickListener(WouldYouRatherCard card, Context context) {
        this.card = card;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        WouldYouRatherCard card = this.card;
        Context context = this.context;
        card.leftChoiceText.setClickable(false);
        card.rightChoiceText.setClickable(false);
        card.leftChoiceText.setTextColor(context.getResources().getColor(R.color.u5));
        card.onOptionClicked(false, card.rightChoiceIcon);
    }
}
