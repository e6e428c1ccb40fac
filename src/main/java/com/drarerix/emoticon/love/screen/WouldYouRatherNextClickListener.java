/*
 * On a tap of the would-you-rather next button, makes it unclickable again until the next option
 * animation ends, logs the event and asks the host TipView to load the card's next content.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

final class WouldYouRatherNextClickListener implements View.OnClickListener {

    private final WouldYouRatherCard card;
    private final TipView host;

    WouldYouRatherNextClickListener(WouldYouRatherCard card, TipView host) {
        this.card = card;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        WouldYouRatherCard card = this.card;
        TipView host = this.host;
        card.nextButton.setClickable(false);
        AnalyticsLogger.logEvent("DesktopTips_WouldYouRather_Next_Click");
        host.loadCardContent(card);
    }
}
