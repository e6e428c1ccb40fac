package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.battery.BatteryCleanActivity;

/**
 * After the count of draining apps has run up: shows the final count and starts stopping them.
 */
public final class ScoreUpdateAction implements Runnable {
    private final BatteryCleanActivity activity;
    private final int amount;

    public ScoreUpdateAction(BatteryCleanActivity activity, int amount) {
        this.activity = activity;
        this.amount = amount;
    }

    @Override
    public void run() {
        BatteryCleanActivity.getSummaryText(activity).setText(String.valueOf(amount));
        BatteryCleanActivity.cleanApps(activity);
    }
}
