package com.drarerix.emoticon.love.screen;

import android.animation.ValueAnimator;

import com.drarerix.emoticon.love.screen.cpucooler.CpuCoolDownActivity;
import com.drarerix.emoticon.love.screen.cpucooler.CpuCoolDownActivity$3;

/**
 * Starts the cool-down: the ring grows in, then CpuCoolDownActivity$3 runs the rest. While the
 * screen is hidden, the start waits until it shows again.
 */
public final class DelayedStartTask implements Runnable {
    private final CpuCoolDownActivity activity;

    public DelayedStartTask(CpuCoolDownActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!CpuCoolDownActivity.isVisible(activity)) {
            CpuCoolDownActivity.setPendingAction(activity, this);
            return;
        }
        ValueAnimator intro = ValueAnimator.ofFloat(0f, 1f);
        intro.addUpdateListener(new RingProgressUpdateListener(activity));
        intro.addListener(new CpuCoolDownActivity$3(activity));
        intro.setDuration(400L).start();
    }
}
