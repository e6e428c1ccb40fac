package com.drarerix.emoticon.love.screen;

/**
 * Start-up preload of interstitial placements, run off the main thread: each placement is
 * marked in use and gets an ad loaded.
 */
final class AdLoaderTask implements Runnable {
    private final InterstitialAdManager2 loader;
    private final String[] placements;

    AdLoaderTask(InterstitialAdManager2 loader, String[] placements) {
        this.loader = loader;
        this.placements = placements;
    }

    @Override
    public void run() {
        loader.activatePlacements(placements);
    }
}
