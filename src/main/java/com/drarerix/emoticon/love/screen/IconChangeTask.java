/*
 * Runnable that announces an all-apps icon change on the EventBus and then, if asked, restarts the
 * launcher.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;

public final class IconChangeTask implements Runnable {
    private final Context context;
    private final boolean restart;

    public IconChangeTask(boolean restart, Context context) {
        this.restart = restart;
        this.context = context;
    }

    @Override
    public final void run() {
        boolean restart = this.restart;
        Context appContext = this.context;
        // The event is posted before any restart is requested.
        EventBus.post("all_apps_icon_changed");
        if (restart) {
            FeatureFlags2.restartLauncher(appContext);
        }
    }
}
