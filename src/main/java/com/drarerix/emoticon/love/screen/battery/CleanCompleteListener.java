/*
 * Ends the clean sequence after the final content fade: it restores the hardware layer, records
 * the clean time for main-page entries, opens the result page with the saved time unless the
 * screen is stopped, and always finishes the activity.
 */
package com.drarerix.emoticon.love.screen.battery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.drarerix.emoticon.love.screen.BatteryHelper;
import com.drarerix.emoticon.love.screen.resultpage.ResultPageActivity;

final class CleanCompleteListener extends AnimatorListenerAdapter {
    final BatteryCleanActivity activity;

    CleanCompleteListener(BatteryCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.contentLayout.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        if (activity.fromMainPage) {
            // Stored in seconds since the epoch, not milliseconds.
            BatteryHelper.saveLastCleanTime(System.currentTimeMillis() / 1000);
        }

        if (activity.stopped) {
            String TAG = BatteryActivity.TAG;
        } else {
            // 125 saved seconds become 2 minutes and 5 seconds; 0 seconds sets the nothing-saved
            // flag.
            boolean nothingSaved = activity.savedTime == 0;
            int minute = activity.savedTime / 60;
            int second = activity.savedTime % 60;

            ResultPageActivity.start(activity, nothingSaved, minute, second, activity.fromCharging);
        }
        activity.finish();
    }
}
