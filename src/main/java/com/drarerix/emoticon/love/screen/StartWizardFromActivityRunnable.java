/*
 * When run, it starts SetAsDefaultWizardActivity from the stored ClearDefaultActivity. That
 * activity serves both as the intent's context and as the caller of startActivity.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Intent;

import com.drarerix.emoticon.love.screen.dialog.ClearDefaultActivity;
import com.drarerix.emoticon.love.screen.wizard.SetAsDefaultWizardActivity;

public final class StartWizardFromActivityRunnable implements Runnable {

   final private ClearDefaultActivity activity;

    @Override
    public final void run() {
        ClearDefaultActivity clearDefaultActivity = activity;
        clearDefaultActivity.startActivity(new Intent(clearDefaultActivity, SetAsDefaultWizardActivity.class));
    }

    public StartWizardFromActivityRunnable(ClearDefaultActivity activity) {
        this.activity = activity;
    }
}
