/*
 * Click handler for the notification cleaner guide card: logs three click events, closes the
 * result page, then opens the cleaner settings using the context given at construction rather than
 * the holder's activity.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.view.View;

final class NotificationGuideClickListener implements View.OnClickListener {
    private final Context context;

    private final ResultCardHolder presenter;

    NotificationGuideClickListener(ResultCardHolder presenter,
                                   Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        EventLogger.logEvent("ResultPage_NotificationAccess_Clicked", true, new String[]{"type", "Guide_NC"});
        EventLogger.logEvent("ResultPage_Cards_Click", new String[]{"Type", "Guide_NC"});
        EventLogger.logEvent("NotificationCleaner_Guide_Clicked", new String[]{"type", "ResultPage_Card"});
        // The page is closed before the settings open, the reverse of the order used by the
        // notification cleaner card listener.
        presenter.activity.closePage();
        NotificationCleanerUtils.openCleanerSettings(context, "RESULT_PAGE_CARD");
    }
}
