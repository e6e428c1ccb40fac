/*
 * Opens BoostPlusActivity when a result-page module is clicked and finishes the hosting Activity.
 * It then logs the module click and a BoostPlus open event tagged with this page as the source.
 */
package com.drarerix.emoticon.love.screen;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.drarerix.emoticon.love.screen.boost.plus.BoostPlusActivity;
import com.drarerix.emoticon.love.screen.resultpage.ResultEmptyView;

import java.util.HashMap;
import java.util.Map;

public final class BoostPlusClickListener implements View.OnClickListener {
    private final ResultEmptyView emptyView;
    private final int cardIndex;
    private final boolean twoCards;

    public BoostPlusClickListener(ResultEmptyView emptyView, int cardIndex, boolean twoCards) {
        this.emptyView = emptyView;
        this.cardIndex = cardIndex;
        this.twoCards = twoCards;
    }

    @Override
    public final void onClick(View v) {

        ResultEmptyView emptyView = this.emptyView;
        int cardIndex = this.cardIndex;
        boolean twoCards = this.twoCards;
        // The same context is used to launch and to finish, so it must be an Activity or the cast
        // below fails.
        ActivityLauncher.launch(emptyView.getContext(), new Intent(emptyView.getContext(), BoostPlusActivity.class));
        ((Activity) emptyView.getContext()).finish();

        Map<String, String> data = new HashMap<>();
        data.put("Type", ResultEmptyView.featureNames[cardIndex]);
        // twoCards is true when two module rows were on screen, which logs "Two"; a single module
        // logs "One".
        data.put("Number", twoCards ? "Two" : "One");
        AnalyticsLogger.logEvent("OptimalPage_Module_Click", data);
        AnalyticsLogger.logEvent("BoostPlus_Open", true,
                new String[]{"Type", "OptimalPage"});

    }
}
