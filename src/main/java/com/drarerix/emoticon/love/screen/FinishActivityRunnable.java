/*
 * Closes the lucky-draw activity, then posts the static exitLuckyDraw call to the UI handler, so
 * that call runs as a later message after finish() has been requested.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.game.luckydraw.LuckyDrawActivity;

public final class FinishActivityRunnable implements Runnable {
    private final LuckyDrawActivity activity;

    @Override
    public final void run() {
        LuckyDrawActivity activity = this.activity;
        activity.finish();
        UiHandler.post(LuckyDrawActivity::exitLuckyDraw);
    }

    public FinishActivityRunnable(LuckyDrawActivity activity) {
        this.activity = activity;
    }
}
