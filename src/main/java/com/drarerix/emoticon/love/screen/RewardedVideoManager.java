package com.drarerix.emoticon.love.screen;

import java.util.List;

/**
 * The rewarded video placements ("rewardedAds") that screens load ahead: each keeps its loaded
 * videos ready until fetched.
 */
public final class RewardedVideoManager {
    private static final RewardedVideoManager INSTANCE = new RewardedVideoManager();
    final AdPool<Ad> pool = new AdPool<>("rewardedAds", "rewardedvideoad", Ad.class);

    public static RewardedVideoManager getInstance() {
        return INSTANCE;
    }

    public void preload(int count, String placement) {
        pool.preload(count, placement);
    }

    public int getReadyCount(String placement) {
        return pool.getReadyCount(placement);
    }

    public List<Ad> fetch(String placement) {
        return pool.fetch(placement, 1);
    }
}
