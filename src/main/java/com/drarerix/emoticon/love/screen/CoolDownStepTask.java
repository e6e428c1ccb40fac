package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.cpucooler.CpuCoolDownActivity;

/**
 * Sends one snowflake icon across the cooler.
 */
public abstract class CoolDownStepTask implements Runnable {
    private final CpuCoolDownActivity activity;
    private final int index;
    private final View[] icons;
    private final float[] startYs;
    private final float[] endYs;

    CoolDownStepTask(int index, CpuCoolDownActivity activity, View[] icons, float[] startYs, float[] endYs) {
        this.index = index;
        this.activity = activity;
        this.icons = icons;
        this.startYs = startYs;
        this.endYs = endYs;
    }

    @Override
    public void run() {
        if (icons[index] != null) {
            activity.animateIcon(index, icons[index], startYs[index], endYs[index]);
        }
    }
}
