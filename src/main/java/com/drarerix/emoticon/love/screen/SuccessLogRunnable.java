/*
 * When run, logs set-as-home success through SetAsHomeExperiment, using the activity's sourceName
 * read at run time, not at construction.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.wizard.OptimizeSetAsDefaultGuideActivity;

public final class SuccessLogRunnable implements Runnable {
    private final OptimizeSetAsDefaultGuideActivity activity;

    public SuccessLogRunnable(OptimizeSetAsDefaultGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SetAsHomeExperiment.logSetAsHomeSuccess(activity.sourceName);
    }
}
