/*
 * Click handler for the WhatsApp guide card: logs the notification-access, guide and card click
 * events, then calls the holder's guide click handler with the WhatsApp key.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

final class WhatsAppCardClickListener implements View.OnClickListener {
    private final ResultCardHolder presenter;

    WhatsAppCardClickListener(ResultCardHolder presenter) {
        this.presenter = presenter;
    }

    public final void onClick(View view) {
        EventLogger.logEvent("ResultPage_NotificationAccess_Clicked", true, new String[]{"type", "WhatsApp_Card"});
        EventLogger.logEvent("WhatsAppFB_Guide_Click", new String[]{"type", "RESULT_PAGE_CARD"});
        EventLogger.logEvent("ResultPage_Cards_Click", new String[]{"Type", "Guide_WA"});
        presenter.onGuideCardClicked("WhatsApp");
    }
}
