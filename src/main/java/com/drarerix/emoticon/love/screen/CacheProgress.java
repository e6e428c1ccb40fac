/*
 * Carries one clean step to the progress callback: the count of items attempted so far, starting
 * at 1, the total, and the item just attempted.
 */
package com.drarerix.emoticon.love.screen;

import com.tormerio.device.clean.junk.cache.app.nonsys.junk.HSAppJunkCache;

public final class CacheProgress {

    public int n;

    public int total;

    public HSAppJunkCache item;

    public CacheProgress(int n, int total, HSAppJunkCache item) {
        this.n = n;
        this.total = total;
        this.item = item;
    }
}
