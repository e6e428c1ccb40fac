/*
 * When run, it starts SetAsDefaultWizardActivity through the stored ClearDefaultActivity. Unlike
 * StartWizardFromActivityRunnable, it builds the intent with the context from AppContextHolder
 * rather than with the activity.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Intent;

import com.drarerix.emoticon.love.screen.dialog.ClearDefaultActivity;
import com.drarerix.emoticon.love.screen.wizard.SetAsDefaultWizardActivity;

public final class StartWizardRunnable implements Runnable {
    private final ClearDefaultActivity activity;

    @Override
    public final void run() {
        activity.startActivity(new Intent(AppContextHolder.getContext(), SetAsDefaultWizardActivity.class));
    }

    public StartWizardRunnable(ClearDefaultActivity activity) {
        this.activity = activity;
    }
}
