/*
 * Stand-in for the autopilot SDK's config reload (the SDK is the maker's outside code): after the
 * one-day cases were cleared, the config is fetched again for new ones.
 */
package com.drarerix.emoticon.love.screen;

import net.vallara.autopilot.core.RemoteConfig;

public final class ReloadTask implements Runnable {
    private final RemoteConfig config;

    public ReloadTask(RemoteConfig config) {
        this.config = config;
    }

    @Override
    public void run() {
        new RefreshTask(config).run();
    }
}
