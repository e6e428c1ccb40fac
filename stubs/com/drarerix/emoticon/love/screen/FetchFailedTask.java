/*
 * Stand-in for the autopilot SDK's failed-fetch report (the SDK is the maker's outside code): a
 * fetch that found no connected network ends.
 */
package com.drarerix.emoticon.love.screen;

import net.vallara.autopilot.core.RemoteConfig;

public final class FetchFailedTask implements Runnable {
    private final RemoteConfig config;

    public FetchFailedTask(RemoteConfig config) {
        this.config = config;
    }

    @Override
    public void run() {
        config.downloading = false;
        AutopilotLog.info("config fetch failed: network not connected");
    }
}
