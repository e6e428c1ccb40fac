/*
 * Handles a result-page module click by asking NotificationCleanerUtils to open the cleaner
 * settings, tagged "LauncherSettings", and then finishing the hosting Activity. Only the shared
 * module-click event is logged.
 */
package com.drarerix.emoticon.love.screen;

import android.app.Activity;
import android.view.View;

import com.drarerix.emoticon.love.screen.resultpage.ResultEmptyView;

import java.util.HashMap;
import java.util.Map;

public final class LauncherSettingsClickListener implements View.OnClickListener {
    private final ResultEmptyView emptyView;
    private final int cardIndex;
    private final boolean twoCards;

    public LauncherSettingsClickListener(ResultEmptyView emptyView, int cardIndex, boolean twoCards) {
        this.emptyView = emptyView;
        this.cardIndex = cardIndex;
        this.twoCards = twoCards;
    }

    @Override
    public final void onClick(View v) {

        ResultEmptyView emptyView = this.emptyView;
        int cardIndex = this.cardIndex;
        boolean twoCards = this.twoCards;
        // No Intent is built here; the settings screen is opened through the helper, with the tag
        // passed as a string.
        NotificationCleanerUtils.openCleanerSettings(emptyView.getContext(), "LauncherSettings");
        ((Activity) emptyView.getContext()).finish();

        Map<String, String> data = new HashMap<>();
        data.put("Type", ResultEmptyView.featureNames[cardIndex]);
        // twoCards selects "Two" or "One" to match how many module rows were on screen.
        data.put("Number", twoCards ? "Two" : "One");
        AnalyticsLogger.logEvent("OptimalPage_Module_Click", data);

    }
}
