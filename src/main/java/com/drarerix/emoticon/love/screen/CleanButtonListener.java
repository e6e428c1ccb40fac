package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.battery.BatteryCleanActivity;

/**
 * The battery cleaner's button stops the listed apps now; it can be pressed once.
 */
public final class CleanButtonListener implements View.OnClickListener {
    private final BatteryCleanActivity activity;

    public CleanButtonListener(BatteryCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        v.setEnabled(false);
        BatteryCleanActivity.cleanApps(activity);
    }
}
