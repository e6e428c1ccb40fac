/*
 * Handles a click on a result-page module row by opening BatteryCleanActivity and closing the
 * current page. Two analytics events follow: one records which module was clicked and whether one
 * or two modules were shown, and one records that the battery screen was opened from this page.
 */
package com.drarerix.emoticon.love.screen;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.drarerix.emoticon.love.screen.battery.BatteryCleanActivity;
import com.drarerix.emoticon.love.screen.resultpage.ResultEmptyView;

import java.util.HashMap;
import java.util.Map;

public final class BatteryCleanClickListener implements View.OnClickListener {
    private final ResultEmptyView emptyView;
    private final int cardIndex;
    private final boolean twoCards;

    public BatteryCleanClickListener(ResultEmptyView emptyView, int cardIndex, boolean twoCards) {
        this.emptyView = emptyView;
        this.cardIndex = cardIndex;
        this.twoCards = twoCards;
    }

    @Override
    public final void onClick(View v) {
        ResultEmptyView emptyView = this.emptyView;
        int cardIndex = this.cardIndex;
        boolean twoCards = this.twoCards;
        // The empty view's context must be an Activity, because the next line casts it in order to
        // finish the page.
        ActivityLauncher.launch(emptyView.getContext(),
                new Intent(emptyView.getContext(), BatteryCleanActivity.class));
        ((Activity) emptyView.getContext()).finish();

        Map<String, String> data = new HashMap<>();
        // cardIndex indexes featureNames directly, so it must be a valid position in that array.
        // By this point the new activity has already been launched.
        data.put("Type", ResultEmptyView.featureNames[cardIndex]);
        data.put("Number", twoCards ? "Two" : "One");

        AnalyticsLogger.logEvent("OptimalPage_Module_Click", data);

        AnalyticsLogger.logEvent("Battery_OpenFrom", true,
                new String[]{"type", "OptimalPage"});

    }
}
