package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.cpucooler.CpuCoolDownActivity;

/**
 * Sends snowflake icon 2 across the cooler.
 */
public final class CoolDownStepThreeTask implements Runnable {
    private final CpuCoolDownActivity activity;
    private final View[] icons;
    private final float[] startYs;
    private final float[] endYs;

    public CoolDownStepThreeTask(CpuCoolDownActivity activity, View[] icons, float[] startYs, float[] endYs) {
        this.activity = activity;
        this.icons = icons;
        this.startYs = startYs;
        this.endYs = endYs;
    }

    @Override
    public void run() {
        if (icons[2] != null) {
            activity.animateIcon(2, icons[2], startYs[2], endYs[2]);
        }
    }
}
