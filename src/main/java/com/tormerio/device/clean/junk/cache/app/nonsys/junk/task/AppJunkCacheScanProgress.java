package com.tormerio.device.clean.junk.cache.app.nonsys.junk.task;

import com.tormerio.device.clean.junk.cache.app.nonsys.junk.HSAppJunkCache;

/**
 * One step of the app junk scan: how many junk folders were found so far, and the last one.
 */
public final class AppJunkCacheScanProgress {
    public final int processedCount;
    public final HSAppJunkCache appJunkCache;

    public AppJunkCacheScanProgress(int processedCount, HSAppJunkCache appJunkCache) {
        this.processedCount = processedCount;
        this.appJunkCache = appJunkCache;
    }
}
