package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.cpucooler.CpuCoolDownActivity;

/**
 * Fades in one of the hot apps' icons.
 */
public final class IconFadeInTask implements Runnable {
    private final CpuCoolDownActivity activity;
    private final int index;

    public IconFadeInTask(CpuCoolDownActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void run() {
        View icon = activity.appIcons[index];
        icon.setAlpha(0f);
        icon.setVisibility(View.VISIBLE);
        icon.animate().alpha(1f).setDuration(250L).start();
    }
}
