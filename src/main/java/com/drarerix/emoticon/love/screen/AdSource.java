package com.drarerix.emoticon.love.screen;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The ads of one placement: a pool of loaded ads, filled by rounds of the placement's vendor
 * waterfall (AdRound). Loaders that wait for ads register and are filled as ads arrive; when a
 * round ends without ads they get its error. Runs on the SDK handler.
 */
public final class AdSource {
    public BaseAdConfig config;
    private final Context context;
    private final List<Ad> pool = new ArrayList<>();
    private final List<BaseAdLoader> loaders = new ArrayList<>();
    private AdRound running;
    private int wanted;

    public AdSource(Context context, BaseAdConfig config) {
        this.context = context.getApplicationContext();
        this.config = config;
    }

    /** Takes up to count ready ads out of the pool; a loader asking starts a round for the rest. */
    public synchronized List<Ad> load(int count, BaseAdLoader loader, String placementName) {
        dropExpired();
        List<Ad> out = new ArrayList<>();
        Iterator<Ad> it = pool.iterator();
        while (it.hasNext() && out.size() < count) {
            Ad ad = it.next();
            if (loader != null && config.fillEnabled && loader.containsAd(ad)) {
                continue;
            }
            it.remove();
            out.add(ad);
        }
        AdChanceReporter.updateAdsCount(config, pool.size());
        if (loader != null && out.size() < count) {
            startRound(count - out.size());
        }
        return out;
    }

    /** Loads until count ads are in the pool. */
    public synchronized void prefetch(Context context, int count) {
        dropExpired();
        if (pool.size() < count) {
            startRound(count - pool.size());
        }
    }

    public synchronized int getFillCount() {
        dropExpired();
        return pool.size();
    }

    /** Puts ads that a caller did not use back in the pool. */
    public synchronized void recycle(List<Ad> ads) {
        for (Ad ad : ads) {
            if (!ad.isReleased() && !ad.isExpired() && !pool.contains(ad)) {
                pool.add(ad);
            }
        }
    }

    public synchronized void register(BaseAdLoader loader) {
        if (!loaders.contains(loader)) {
            loaders.add(loader);
        }
    }

    public synchronized void unregister(BaseAdLoader loader) {
        loaders.remove(loader);
    }

    private void dropExpired() {
        Iterator<Ad> it = pool.iterator();
        while (it.hasNext()) {
            Ad ad = it.next();
            if (ad.isReleased() || ad.isExpired()) {
                it.remove();
                ad.release();
            }
        }
    }

    private void startRound(int count) {
        wanted = Math.max(wanted, count);
        if (running != null) {
            return;
        }
        running = new AdRound(context, config, new AdRound.Listener() {
            @Override
            public void onAdsLoaded(List<Ad> ads) {
                synchronized (AdSource.this) {
                    running = null;
                    pool.addAll(ads);
                    wanted -= ads.size();
                    feedLoaders();
                    if (wanted > 0) {
                        startRound(wanted);
                    } else {
                        wanted = 0;
                    }
                }
            }

            @Override
            public void onFailed(AdError error) {
                synchronized (AdSource.this) {
                    running = null;
                    wanted = 0;
                    feedLoaders();
                    if (pool.isEmpty()) {
                        for (BaseAdLoader loader : loaders) {
                            loader.postErrorDelayed(error, 0);
                        }
                        loaders.clear();
                    }
                }
            }
        });
        running.start();
    }

    private void feedLoaders() {
        for (BaseAdLoader loader : new ArrayList<>(loaders)) {
            if (pool.isEmpty()) {
                break;
            }
            if (loader.fillRemaining() <= 0) {
                loaders.remove(loader);
            }
        }
    }
}
