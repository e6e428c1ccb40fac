/*
 * Stand-in for the autopilot SDK's delayed config refresh (the SDK is the maker's outside code):
 * the refresh that the config manager schedules once before the first fetch has succeeded.
 */
package net.vallara.autopilot.core;

import com.drarerix.emoticon.love.screen.RefreshTask;

public final class DelayedRefreshTask implements Runnable {
    private final RemoteConfig config;

    public DelayedRefreshTask(RemoteConfig config) {
        this.config = config;
    }

    @Override
    public void run() {
        // A later network change may schedule the next delayed refresh.
        config.refreshScheduled = false;
        new RefreshTask(config).run();
    }
}
