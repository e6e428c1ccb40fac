package com.drarerix.emoticon.love.screen.lucky;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.drarerix.emoticon.love.screen.LuckyActivityDelayedTask;

/**
 * Ends the nav box's bounce when a toy lands in it: the guide step follows a moment later.
 */
public final class LuckyActivity$2 extends AnimatorListenerAdapter {
    public final LuckyActivity activity;

    public LuckyActivity$2(LuckyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.handler.postDelayed(new LuckyActivityDelayedTask(this), 300L);
    }
}
