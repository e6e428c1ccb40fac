package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.cpucooler.CpuCoolDownActivity;
import com.drarerix.emoticon.love.screen.cpucooler.CpuCoolDownActivity$3;

/**
 * Once the snow falls: the hot apps' icons show and those apps are stopped.
 */
public final class SnowStartTask implements Runnable {
    private final CpuCoolDownActivity$3 owner;

    public SnowStartTask(CpuCoolDownActivity$3 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        CpuCoolDownActivity.showAppIcons(owner.activity);
        CpuCoolDownActivity.cleanMemory(owner.activity);
    }
}
