/*
 * Handles the charging improver screen's main button. It chooses the app list to hand over, logs a
 * click event of type scanning, withresult or withoutresult, and resets ChargingScreenController
 * for the first two types. Every path then notifies the statistics delegate, if one is set, and
 * finishes the activity.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.tormerio.chargingimprover.ChargingImproverActivity;
import com.tormerio.device.clean.memory.HSAppMemory;
import com.tormerio.device.common.HSAppInfo;

import java.util.Collections;
import java.util.List;
import java.util.Random;

public final class ScanButtonClickListener implements View.OnClickListener {
    private final ChargingImproverActivity activity;

    @Override
    public final void onClick(View v) {
        ChargingImproverActivity activity = this.activity;
        // Without a manual scan, the list is built from the candidates when nothing is selected
        // yet. Otherwise the current selection is used, cut down to a sample when it is large.
        if (!activity.isManualScan) {
            if (activity.selectedApps.size() == 0) {
                // Pick a random sample of 3 to 9 apps when there are many candidates
                if (activity.candidateApps.size() > 10) {
                    Collections.shuffle(activity.candidateApps);
                    // nextInt(7) gives 0 to 6, so the result keeps 3 to 9 apps; with 11
                    // candidates, for example, it may keep 5. subList is a view of the shuffled
                    // list, and 10 or fewer candidates are used in full.
                    activity.candidateApps = activity.candidateApps.subList(0, new Random().nextInt(7) + 3);
                }

                for (HSAppInfo info : activity.candidateApps) {
                    activity.selectedApps.add(new HSAppMemory(info.getPackageName()));
                }
            } else if (activity.selectedApps.size() > 10) {
                Collections.shuffle(activity.selectedApps);
                activity.selectedApps = activity.selectedApps.subList(0, new Random().nextInt(7) + 3);
            }

            ChargingStatistics statistics = ChargingStatistics.getInstance();
            List<HSAppMemory> appList = activity.selectedApps;
            // This branch hands the list only to a non-null delegate; the other two call
            // saveAppList on the statistics object itself.
            if (statistics.delegate != null) {
                statistics.delegate.saveAppList(appList);
            }
            ChargingStatistics.getInstance()
                    .logEvent("ChargingImprover2_BtnClicked", "from", activity.fromSource, "type", "scanning",
                            "alertallowback", String.valueOf(ChargingStatistics.getInstance().isAlertAllowBack()));
            // Both scan paths reset the controller and allow back; the withoutresult path leaves
            // it untouched.
            ChargingScreenController.resetState();
            ChargingScreenController.setAllowBack(true);
        } else if (activity.hasResult) {
            ChargingStatistics.getInstance().saveAppList(activity.selectedApps);
            ChargingStatistics.getInstance()
                    .logEvent("ChargingImprover2_BtnClicked", "from", activity.fromSource, "type", "withresult",
                            "alertallowback", String.valueOf(ChargingStatistics.getInstance().isAlertAllowBack()));
            ChargingScreenController.resetState();
            ChargingScreenController.setAllowBack(true);
        } else {
            ChargingStatistics.getInstance().saveAppList(activity.selectedApps);
            ChargingStatistics.getInstance()
                    .logEvent("ChargingImprover2_BtnClicked", "from", activity.fromSource, "type", "withoutresult",
                            "alertallowback", String.valueOf(ChargingStatistics.getInstance().isAlertAllowBack()));
        }

        // Runs for all three branches, just before the activity finishes.
        ChargingStatistics statistics = ChargingStatistics.getInstance();
        if (statistics.delegate != null) {
            statistics.delegate.onActivityFinish();
        }
        activity.finish();
    }

    public ScanButtonClickListener(ChargingImproverActivity activity) {
        this.activity = activity;
    }
}
