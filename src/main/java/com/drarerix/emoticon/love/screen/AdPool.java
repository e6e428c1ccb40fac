package com.drarerix.emoticon.love.screen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The ready ads of the placements of one kind (e.g. "interstitialAds"): preload fills a
 * placement through its vendor waterfall (AdRound); fetch hands ready ads out. Expired and
 * released ads are dropped. Runs on the SDK handler.
 */
public final class AdPool<T extends Ad> {
    private final String kind;
    private final String adType;
    private final Class<T> adClass;
    private final Map<String, List<T>> ready = new HashMap<>();
    private final Map<String, AdRound> loading = new HashMap<>();

    public AdPool(String kind, String adType, Class<T> adClass) {
        this.kind = kind;
        this.adType = adType;
        this.adClass = adClass;
    }

    public BaseAdConfig configOf(String placement) {
        return BaseAdConfig.fromConfig(adType, placement, ConfigUtils.getConfig(kind, placement));
    }

    /** Loads (later, on the SDK handler) until count ads of the placement are ready. */
    public void preload(final int count, final String placement) {
        SdkRuntime.post(new Runnable() {
            @Override
            public void run() {
                load(count, placement);
            }
        });
    }

    private void load(final int count, final String placement) {
        if (count <= 0 || placement == null || placement.isEmpty()) {
            AdLog.error("Parameter is not legal");
            return;
        }
        synchronized (this) {
            if (readyList(placement).size() >= count || loading.containsKey(placement)) {
                return;
            }
        }
        BaseAdConfig config = configOf(placement);
        if (config == null) {
            AdLog.warn("AdPool", "no config for " + kind + "/" + placement);
            return;
        }
        AdRound round = new AdRound(AppContext3.getContext(), config, new AdRound.Listener() {
            @Override
            public void onAdsLoaded(List<Ad> ads) {
                synchronized (AdPool.this) {
                    loading.remove(placement);
                    for (Ad ad : ads) {
                        if (adClass.isInstance(ad)) {
                            readyList(placement).add(adClass.cast(ad));
                        } else {
                            ad.release();
                        }
                    }
                }
                load(count, placement);
            }

            @Override
            public void onFailed(AdError error) {
                synchronized (AdPool.this) {
                    loading.remove(placement);
                }
                AdLog.debug("AdPool", placement + " failed: " + error);
            }
        });
        synchronized (this) {
            loading.put(placement, round);
        }
        round.start();
    }

    private List<T> readyList(String placement) {
        List<T> list = ready.get(placement);
        if (list == null) {
            list = new ArrayList<>();
            ready.put(placement, list);
        }
        Iterator<T> it = list.iterator();
        while (it.hasNext()) {
            T ad = it.next();
            if (ad.isExpired() || ad.isReleased()) {
                it.remove();
                ad.release();
            }
        }
        return list;
    }

    public synchronized int getReadyCount(String placement) {
        return readyList(placement).size();
    }

    /** Hands out up to count ready ads of the placement; they are the caller's to show. */
    public List<T> fetch(String placement, int count) {
        List<T> out = new ArrayList<>();
        synchronized (this) {
            List<T> list = readyList(placement);
            while (!list.isEmpty() && out.size() < count) {
                out.add(list.remove(0));
            }
        }
        AdCacheHolder.Holder.getInstance().cache(placement, new ArrayList<Ad>(out));
        return out;
    }

    /** Drops the ads that are no longer usable. */
    public synchronized void prune() {
        for (String placement : ready.keySet()) {
            readyList(placement);
        }
    }
}
