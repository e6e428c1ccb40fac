package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.cpucooler.CpuCoolDownActivity;

/**
 * Sends snowflake icon 2 across the cooler.
 */
public final class CoolDownStepThreeTask extends CoolDownStepTask {
    public CoolDownStepThreeTask(CpuCoolDownActivity activity, View[] icons, float[] startYs, float[] endYs) {
        super(2, activity, icons, startYs, endYs);
    }
}
