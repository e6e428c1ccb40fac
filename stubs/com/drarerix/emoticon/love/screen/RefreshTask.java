/*
 * Stand-in for the autopilot SDK's config refresh (the SDK is the maker's outside code): starts a
 * config fetch on the config's downloader (made here for the config's context), which tells its result on the main thread; its data goes
 * into the config, and a failure ends the fetch.
 */
package com.drarerix.emoticon.love.screen;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;

import net.vallara.autopilot.core.RemoteConfig;

public final class RefreshTask implements Runnable {
    private final RemoteConfig config;

    public RefreshTask(RemoteConfig config) {
        this.config = config;
    }

    @Override
    public void run() {
        AutopilotDownloader current = config.downloader;
        if (current == null || current.context != config.context) {
            // One downloader thread per application: the one of an earlier context is ended.
            if (current != null) {
                current.workerHandler.getLooper().quitSafely();
            }
            config.downloader = new AutopilotDownloader(config.context);
        }
        final AutopilotDownloader downloader = config.downloader;
        // The fetch's result is told on the main thread.
        downloader.mainHandler = new Handler(Looper.getMainLooper());
        downloader.listener = new AutopilotDownloader.DownloadListener() {
            @Override
            public void onSuccess(JsonObject data) {
                config.downloading = false;
                config.update(data);
            }

            @Override
            public void onFailure(FetchError error) {
                config.downloading = false;
                AutopilotLog.info("config fetch failed: " + error);
            }
        };
        config.downloading = true;
        downloader.running.set(true);
        downloader.workerHandler.sendEmptyMessage(1);
    }
}
