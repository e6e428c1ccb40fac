/*
 * One progress step: the 1-based position among total items and the cache entry that step
 * concerns.
 */
package com.drarerix.emoticon.love.screen;

import com.tormerio.device.clean.junk.cache.nonapp.commonrule.HSCommonFileCache;

public final class ScanProgress {
    public int current, total;
    public HSCommonFileCache cache;

    public ScanProgress(int current, int total, HSCommonFileCache cache) {
        this.current = current;
        this.total = total;
        this.cache = cache;
    }
}
