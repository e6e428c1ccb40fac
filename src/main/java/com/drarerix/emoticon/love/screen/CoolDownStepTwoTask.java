package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.cpucooler.CpuCoolDownActivity;

/**
 * Sends snowflake icon 1 across the cooler.
 */
public final class CoolDownStepTwoTask extends CoolDownStepTask {
    public CoolDownStepTwoTask(CpuCoolDownActivity activity, View[] icons, float[] startYs, float[] endYs) {
        super(1, activity, icons, startYs, endYs);
    }
}
