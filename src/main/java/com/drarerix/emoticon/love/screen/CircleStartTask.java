package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.cpucooler.CpuCoolDownActivity;
import com.drarerix.emoticon.love.screen.cpucooler.CpuCoolDownActivity$3;

/**
 * Runs when the dial's sweep ends: the cool-down is done and the result page opens. While the
 * screen is hidden, it waits until it shows again.
 */
public final class CircleStartTask implements Runnable {
    private final CpuCoolDownActivity$3 owner;

    public CircleStartTask(CpuCoolDownActivity$3 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        CpuCoolDownActivity activity = owner.activity;
        if (activity.isFinishing()) {
            return;
        }
        if (!CpuCoolDownActivity.isVisible(activity)) {
            CpuCoolDownActivity.setPendingAction(activity, this);
            return;
        }
        CpuCoolDownActivity.onCoolDownFinished(activity);
    }
}
