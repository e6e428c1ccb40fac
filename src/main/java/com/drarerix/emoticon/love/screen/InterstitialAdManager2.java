package com.drarerix.emoticon.love.screen;

import android.app.Activity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The interstitial placements ("interstitialAds"): each keeps the interstitials it loaded ready
 * until a screen fetches one to show it.
 */
public final class InterstitialAdManager2 {
    private static final InterstitialAdManager2 INSTANCE = new InterstitialAdManager2();
    final AdPool<InterstitialAd2> pool = new AdPool<>("interstitialAds", "interstitialad", InterstitialAd2.class);
    private final Set<String> active = new HashSet<>();

    private InterstitialAdManager2() {
    }

    public static InterstitialAdManager2 getInstance() {
        return INSTANCE;
    }

    /** Marks placements as in use and loads an ad for each that has none ready. */
    public void activatePlacements(String... placements) {
        for (String p : placements) {
            synchronized (this) {
                active.add(p);
            }
            pool.preload(1, p);
        }
    }

    /** Placements no longer in use: their ready ads stay until fetched or expired. */
    public void deactivatePlacements(String... placements) {
        synchronized (this) {
            for (String p : placements) {
                active.remove(p);
            }
        }
    }

    public void activate(String placement) {
        activatePlacements(placement);
    }

    public synchronized boolean isActive(String placement) {
        return active.contains(placement);
    }

    /** A closing screen: ads that can no longer be shown are dropped. */
    public void onActivityDestroyed(Activity activity) {
        pool.prune();
    }

    public static void preload(int count, String placement) {
        INSTANCE.pool.preload(count, placement);
    }

    public static int getReadyCount(String placement) {
        return INSTANCE.pool.getReadyCount(placement);
    }

    /** Hands out (at most) one ready interstitial of the placement. */
    public static List<InterstitialAd2> fetchAds(String placement) {
        return INSTANCE.pool.fetch(placement, 1);
    }
}
