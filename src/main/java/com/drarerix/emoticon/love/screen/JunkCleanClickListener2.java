/*
 * Opens JunkCleanActivity when a result-page module is clicked, then finishes the hosting
 * Activity. It then logs which module was clicked, whether one or two modules were shown, and a
 * junk cleaner open event with this page as the source.
 */
package com.drarerix.emoticon.love.screen;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.drarerix.emoticon.love.screen.junkclean.JunkCleanActivity;
import com.drarerix.emoticon.love.screen.resultpage.ResultEmptyView;

import java.util.HashMap;
import java.util.Map;

public final class JunkCleanClickListener2 implements View.OnClickListener {
    private final ResultEmptyView emptyView;
    private final int cardIndex;
    private final boolean twoCards;

    public JunkCleanClickListener2(ResultEmptyView emptyView, int cardIndex, boolean twoCards) {
        this.emptyView = emptyView;
        this.cardIndex = cardIndex;
        this.twoCards = twoCards;
    }

    @Override
    public final void onClick(View v) {
        ResultEmptyView emptyView = this.emptyView;
        int cardIndex = this.cardIndex;
        boolean twoCards = this.twoCards;
        // The context is cast to Activity right after launching, so this listener only works on
        // views hosted by an Activity.
        ActivityLauncher.launch(emptyView.getContext(),
                new Intent(emptyView.getContext(), JunkCleanActivity.class));
        ((Activity) emptyView.getContext()).finish();

        Map<String, String> data = new HashMap<>();
        // cardIndex must be a valid index into featureNames; it is the module's kind, passed in by
        // the empty view.
        data.put("Type", ResultEmptyView.featureNames[cardIndex]);
        data.put("Number", twoCards ? "Two" : "One");

        AnalyticsLogger.logEvent("OptimalPage_Module_Click", data);
        AnalyticsLogger.logEvent("JunkCleaner_Open", true,
                new String[]{"Type", "OptimalPage"});
    }
}
