/*
 * Starts the lucky-draw falling animation when run: it gives the activity's falling view a palette
 * of three colors, then starts it with 2800L and 1.0f.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.game.luckydraw.LuckyDrawActivity;

public final class ColorAnimationRunnable implements Runnable {
    private final LuckyDrawActivity activity;

    @Override
    public final void run() {
        LuckyDrawActivity activity = this.activity;
        activity.fallingView.setColorArray(new int[]{0xfffffc00, 0xffff9001, 0xff9c4206});
        activity.fallingView.start(2800L, 1.0f);
    }

    public ColorAnimationRunnable(LuckyDrawActivity activity) {
        this.activity = activity;
    }
}
