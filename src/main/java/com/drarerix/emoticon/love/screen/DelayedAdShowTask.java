/*
 * Shows an ad parked in an AdCache2, then removes the launcher's ad container view.
 */
package com.drarerix.emoticon.love.screen;

public final class DelayedAdShowTask implements Runnable {
    private final AdCache2 adCache;
    private final Launcher activity;
    private final AdContainerView loader;

    @Override
    public final void run() {
        final AdCache2 adCache = this.adCache;
        final Launcher activity = this.activity;
        final AdContainerView loader = this.loader;
        // With nothing cached, only the container is removed.
        if (adCache.ad == null) {
            activity.removeAdContainer(loader);
        } else {
            adCache.ad.showWithChance(null);
            // The container goes 300 ms after the show, and the slot is cleared so a later run
            // only removes the container.
            UiHandler.postDelayed(() -> activity.removeAdContainer(loader), 300L);
            adCache.ad = null;
        }
    }

    public DelayedAdShowTask(final AdCache2 adCache, final Launcher activity, final AdContainerView loader) {
        this.adCache = adCache;
        this.activity = activity;
        this.loader = loader;
    }
}
