package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.battery.BatteryCleanActivity;

/**
 * The battery cleaner's back button does what the back key does.
 */
public final class BackButtonListener implements View.OnClickListener {
    private final BatteryCleanActivity activity;

    public BackButtonListener(BatteryCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
