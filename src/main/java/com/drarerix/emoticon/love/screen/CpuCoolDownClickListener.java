/*
 * Starts CpuCoolDownActivity from a result-page module click with a scan request attached, then
 * finishes the hosting Activity and logs the click and the CPU cooler open event. Unlike the
 * battery, junk and boost listeners, it sets launch flags on the intent before handing it to
 * ActivityLauncher.
 */
package com.drarerix.emoticon.love.screen;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.drarerix.emoticon.love.screen.cpucooler.CpuCoolDownActivity;
import com.drarerix.emoticon.love.screen.resultpage.ResultEmptyView;

import java.util.HashMap;
import java.util.Map;

public final class CpuCoolDownClickListener implements View.OnClickListener {
    private final ResultEmptyView emptyView;
    private final int cardIndex;
    private final boolean twoCards;

    public CpuCoolDownClickListener(ResultEmptyView emptyView, int cardIndex, boolean twoCards) {
        this.emptyView = emptyView;
        this.cardIndex = cardIndex;
        this.twoCards = twoCards;
    }

    @Override
    public final void onClick(View vX) {
        ResultEmptyView emptyView = this.emptyView;
        int cardIndex = this.cardIndex;
        boolean twoCards = this.twoCards;
        Intent intent = new Intent(emptyView.getContext(), CpuCoolDownActivity.class);
        // Passes true under EXTRA_KEY_NEED_SCAN for the launched activity to read.
        intent.putExtra("EXTRA_KEY_NEED_SCAN", true);
        // Together, CLEAR_TOP and SINGLE_TOP make an existing CpuCoolDownActivity in the task
        // receive this intent through onNewIntent, and any activities above it are cleared,
        // instead of a second copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ActivityLauncher.launch(emptyView.getContext(), intent);
        ((Activity) emptyView.getContext()).finish();

        Map<String, String> data = new HashMap<>();
        // cardIndex must be a valid index into featureNames.
        data.put("Type", ResultEmptyView.featureNames[cardIndex]);
        data.put("Number", twoCards ? "Two" : "One");
        AnalyticsLogger.logEvent("OptimalPage_Module_Click", data);
        AnalyticsLogger.logEvent("CPUCooler_Open", true,
                new String[]{"Type", "OptimalPage"});
    }
}
