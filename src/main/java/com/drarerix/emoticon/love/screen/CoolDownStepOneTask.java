package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.cpucooler.CpuCoolDownActivity;

/**
 * Sends snowflake icon 0 across the cooler.
 */
public final class CoolDownStepOneTask implements Runnable {
    private final CpuCoolDownActivity activity;
    private final View[] icons;
    private final float[] startYs;
    private final float[] endYs;

    public CoolDownStepOneTask(CpuCoolDownActivity activity, View[] icons, float[] startYs, float[] endYs) {
        this.activity = activity;
        this.icons = icons;
        this.startYs = startYs;
        this.endYs = endYs;
    }

    @Override
    public void run() {
        if (icons[0] != null) {
            activity.animateIcon(0, icons[0], startYs[0], endYs[0]);
        }
    }
}
