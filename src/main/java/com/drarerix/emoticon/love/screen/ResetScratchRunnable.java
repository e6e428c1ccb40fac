/*
 * Replays the tip animation of the erase view it was built with when run, so the call can be
 * posted to a handler.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.game.luckydraw.LuckyDrawEraseView;

public final class ResetScratchRunnable implements Runnable {
    private final LuckyDrawEraseView view;

    @Override
    public final void run() {
        LuckyDrawEraseView eraseView = view;
        eraseView.tipAnimation.playAnimation();
    }

    public ResetScratchRunnable(LuckyDrawEraseView eraseView) {
        view = eraseView;
    }
}
