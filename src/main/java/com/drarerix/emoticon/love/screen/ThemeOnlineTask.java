/*
 * Runnable that starts the online theme activity's loader when it runs, using the activity
 * reference it was built with.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.customize.activity.ThemeOnlineActivity;

public final class ThemeOnlineTask implements Runnable {
    private final ThemeOnlineActivity themeActivity;

    public ThemeOnlineTask(ThemeOnlineActivity activity) {
        this.themeActivity = activity;
    }

    public final void run() {
        ThemeOnlineActivity activity = this.themeActivity;
        activity.loader.load();
    }
}
