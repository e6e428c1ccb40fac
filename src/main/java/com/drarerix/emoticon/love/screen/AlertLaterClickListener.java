/*
 * Handles a tap on the alert's "later" option. It closes the charging improver screen, then logs a
 * close event with the screen's source and the way "later", and tells the statistics singleton
 * that the activity finished.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.tormerio.chargingimprover.ChargingImproverActivity;

public final class AlertLaterClickListener implements View.OnClickListener {
    private final ChargingImproverActivity activity;

    @Override
    public final void onClick(View view) {
        ChargingImproverActivity activity = this.activity;
        activity.finish();
        ChargingStatistics.getInstance();
        ChargingStatistics.getInstance().logEvent("ChargingImprover2_Alert_Close", "from", activity.fromSource, "way", "later");
        ChargingStatistics.getInstance()
                .onActivityFinish();
    }

    public AlertLaterClickListener(ChargingImproverActivity activity) {
        this.activity = activity;
    }
}
