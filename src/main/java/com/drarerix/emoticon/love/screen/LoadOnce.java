/*
 * Fetches a result for the subclass's key through the loader and caches the first result. A caller
 * that finds the flag clear sets it and gets the cached value, loading it only the first time; the
 * flag stays set until that same object is passed to release(). Callers that arrive in the
 * meantime get a fresh, uncached load. prepare() is called on every get().
 */
package com.drarerix.emoticon.love.screen;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class LoadOnce {
    private final AtomicBoolean loading = new AtomicBoolean(false);
    private final ChargingShowLoader loader;
    private volatile ChargingShowResult cached;

    public LoadOnce(ChargingShowLoader loader) {
        this.loader = loader;
    }

    protected abstract String getKey();

    private ChargingShowResult load() {
        final String key = getKey();
        return loader.fetch(key);
    }

    public final ChargingShowResult get() {
        loader.prepare();
        if (loading.compareAndSet(false, true)) {
            if (cached == null) {
                cached = load();
            }
            return cached;
        }
        return load();
    }

    public final void release(ChargingShowResult result) {
        // Compares by identity, so only the cached instance clears the flag; releasing an uncached
        // result leaves it set.
        if (result == cached) {
            loading.set(false);
        }
    }


}
