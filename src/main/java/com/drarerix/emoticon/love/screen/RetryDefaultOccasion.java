package com.drarerix.emoticon.love.screen;

import android.app.Activity;

/**
 * After a set-as-default attempt that did not take, offers the try-again dialog on the activity
 * that asked, with the source of that attempt.
 */
public final class RetryDefaultOccasion implements Occasion {
    private final Activity activity;
    private final DefaultLauncherChecker.Source source;

    public RetryDefaultOccasion(Activity activity, DefaultLauncherChecker.Source source) {
        this.activity = activity;
        this.source = source;
    }

    @Override
    public boolean shouldTrigger() {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed() && !Launcher.isDefault();
    }

    @Override
    public boolean trigger() {
        SetAsDefaultTryAgainDialog.newInstance(source)
                .show(activity.getFragmentManager().beginTransaction(), "set_as_default_try_again");
        return true;
    }

    @Override
    public int getType() {
        return OccasionType.TRY_AGAIN.code;
    }
}
