/*
 * Closes the welcome activity with result code 1. FeatureFlags2 is notified first, but only when
 * the launching intent carries the welcome_from_entry_activity extra. The same animation resource
 * is then used for both the enter and exit transition.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;

import com.drarerix.emoticon.love.screen.desktop.welcome.WelcomeActivity;

public final class FinishWelcomeTask implements Runnable {
    private final WelcomeActivity activity;

    @Override
    public final void run() {
        WelcomeActivity activity = this.activity;
        activity.setResult(1);
        if (activity.getIntent().hasExtra("welcome_from_entry_activity")) {
            FeatureFlags2.onWelcomeFinished((Context) activity);
        }
        activity.finish();
        activity.overridePendingTransition(R.anim.as, R.anim.as);
    }

    public FinishWelcomeTask(WelcomeActivity activity) {
        this.activity = activity;
    }
}
