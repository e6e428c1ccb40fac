/*
 * Handles a tap on the left choice of a WouldYouRatherCard: it stops both choice texts from taking
 * further taps, recolors the right text with R.color.u5, then starts the card's option animation
 * with the left icon.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.view.View;

final class LeftOptionClickListener implements View.OnClickListener {

    private final WouldYouRatherCard card;
    private final Context context;

    LeftOptionClickListener(WouldYouRatherCard card, Context context) {
        this.card = card;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        WouldYouRatherCard card = this.card;
        Context context = this.context;
        card.leftChoiceText.setClickable(false);
        card.rightChoiceText.setClickable(false);
        card.rightChoiceText.setTextColor(context.getResources().getColor(R.color.u5));
        card.onOptionClicked(true, card.leftChoiceIcon);
    }
}
