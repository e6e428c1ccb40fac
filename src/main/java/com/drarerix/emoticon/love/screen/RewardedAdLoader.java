/*
 * Rewarded-ad loader for one placement. loadAd posts a one-ad load through BaseAdLoader.load,
 * caches the fill per placement, and hands the listener only RewardAd instances. Its source comes
 * lazily from AdRequestManager, and fake ads are FakeInterstitialAd objects.
 */
package com.drarerix.emoticon.love.screen;

import java.util.List;

public final class RewardedAdLoader extends BaseAdLoader {

    /** A vendor adapter whose rewarded videos a shared manager loads, one request at a time. */
    public interface Client {
        LoadedAd createLoadedAd(AdConfig3 adConfig);

        AdConfig3 getAdConfig();
    }

    /** A rewarded video that a shared manager loaded for a client; it shows through video. */
    public interface LoadedAd {
        void attach(Object video);
    }

    public interface RewardedLoadListener {
        void onError(AdError adError);

        void onLoaded(List<RewardAd> list);
    }

    RewardedAdLoader(String placementName) {
        super(placementName);
    }

    /**
     * Synchronized lazy lookup; a null result is not stored and is tried again on the next call.
     */
    public final synchronized AdSource getSource() {
        if (this.source == null) {
            this.source = AdRequestManager.getInstance().getSource(this.context, this.placementName);
        }
        return this.source;
    }

    public final void loadAd(final RewardedLoadListener loadListener) {
        // Every request asks for a single ad.
        final int count = 1;
        SdkRuntime.post(new Runnable() {
            public final void run() {
                LoadListener l = null;
                if (loadListener != null) {
                    l = new LoadListener() {
                        public final void onSuccess(List<Ad> sources) {
                            AdCacheHolder.Holder.getInstance().cache(RewardedAdLoader.this.placementName, sources);
                            List<RewardAd> ads = AdRequestManager.toRewardAds(sources);
                            loadListener.onLoaded(ads);
                        }

                        // A completed load passes a null error straight through, so the listener
                        // gets onError(null) after onLoaded on success.
                        public final void onError(AdError error) {
                            loadListener.onError(error);
                        }
                    };
                }
                RewardedAdLoader.this.load(count, l);
            }
        });
    }

    public final Ad createFakeAd() {
        return new FakeInterstitialAd(FakeAdConfig.parse(this.placementName));
    }
}
