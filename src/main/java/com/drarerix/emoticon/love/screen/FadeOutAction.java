package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.battery.BatteryCleanActivity;

/**
 * Takes the battery cleaner's loading view away once it has faded out.
 */
public final class FadeOutAction implements Runnable {
    private final BatteryCleanActivity activity;

    public FadeOutAction(BatteryCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.findViewById(R.id.s1).setVisibility(View.GONE);
    }
}
