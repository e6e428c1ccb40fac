package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.cpucooler.CpuCoolDownActivity;

/**
 * Sends snowflake icon 1 across the cooler.
 */
public final class CoolDownStepTwoTask implements Runnable {
    private final CpuCoolDownActivity activity;
    private final View[] icons;
    private final float[] startYs;
    private final float[] endYs;

    public CoolDownStepTwoTask(CpuCoolDownActivity activity, View[] icons, float[] startYs, float[] endYs) {
        this.activity = activity;
        this.icons = icons;
        this.startYs = startYs;
        this.endYs = endYs;
    }

    @Override
    public void run() {
        if (icons[1] != null) {
            activity.animateIcon(1, icons[1], startYs[1], endYs[1]);
        }
    }
}
