package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.cpucooler.CpuCoolDownActivity;

/**
 * Sends snowflake icon 0 across the cooler.
 */
public final class CoolDownStepOneTask extends CoolDownStepTask {
    public CoolDownStepOneTask(CpuCoolDownActivity activity, View[] icons, float[] startYs, float[] endYs) {
        super(0, activity, icons, startYs, endYs);
    }
}
