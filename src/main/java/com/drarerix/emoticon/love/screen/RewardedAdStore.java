/*
 * Keeps rewarded video ad configs per placement. Each is built lazily from the "rewardedAds"
 * section of the config and reused until refreshCache rebuilds or drops it. loadAd turns the
 * cached config into an ad source, and shouldPreload reads the placement's preload strategy.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

// 按广告位缓存激励视频广告配置
public final class RewardedAdStore extends AdStoreBase{

    /**
     * Guarded by the instance lock through the synchronized getAd and refreshCache.
     */
    private HashMap<String, NativeAdRecord> adCache = new HashMap<>();
    protected final AdSource loadAd(Context context, String placement) {

        return createAdSource(context, getAd(placement));
    }

    // Re-reads the config of every cached placement and drops placements that are no longer configured
    protected final synchronized void refreshCache() {
        Iterator<Map.Entry<String, NativeAdRecord>> iter = adCache.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, NativeAdRecord> entry = iter.next();
            String placement = entry.getKey();

            NativeAdRecord record = NativeAdRecord.create("rewardedvideoad", placement, ConfigUtils.getMap(new String[] {"rewardedAds", placement}));
            if (record != null) {
                // Replacing the value of an existing key is not a structural change, so the
                // iterator stays valid; only iter.remove deletes entries here.
                adCache.put(placement, record);
            } else{
                iter.remove();
            }
        }
        onCacheRefreshed();
    }

    @Override
    public final boolean shouldPreload(String placement) {
        String strategy = ConfigUtils.getString("", new String[]{"rewardedAds", placement, "preload", "strategy"});
        // Only "session" or "app", in any case, enables preloading; any other strategy value
        // returns false.
        return "session".equalsIgnoreCase(strategy) || "app".equalsIgnoreCase(strategy);
    }

    @Override
    public final synchronized BaseAdConfig getAd(String placement) {
        if (placement == null) return null;

        if (adCache.get(placement) != null) {
            return adCache.get(placement);
        }

        NativeAdRecord record = NativeAdRecord.create("rewardedvideoad", placement, ConfigUtils.getMap(new String[] {"rewardedAds", placement}));
        // A placement with no config is not cached, so each later getAd call tries to build it
        // again.
        if (record != null) {
            adCache.put(placement, record);
        }

        return record;
    }
}
