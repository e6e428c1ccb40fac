package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.applock.intruderselfie.IntruderSelfiePopActivity;
import com.drarerix.emoticon.love.screen.applock.intruderselfie.IntruderSelfiePopActivity$6;

/**
 * Closes the intruder selfie pop-up. It calls the static finishPop first, then finishes the
 * activity that owns the task.
 */
public final class PopFinishRunnable implements Runnable {
    private final IntruderSelfiePopActivity$6 task;

    @Override
    public final void run() {
        IntruderSelfiePopActivity$6 task = this.task;
        IntruderSelfiePopActivity.finishPop();
        task.this$0.finish();
    }

    public PopFinishRunnable(IntruderSelfiePopActivity$6 intruderSelfiePopActivity$6) {
        this.task = intruderSelfiePopActivity$6;
    }
}
