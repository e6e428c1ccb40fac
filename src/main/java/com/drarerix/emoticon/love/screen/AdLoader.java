/*
 * Native-ad loader for one placement. loadAd posts onto the SDK runtime a load of exactly one ad
 * through BaseAdLoader.load. It wraps the caller's AdLoadListener so each fill is cached per
 * placement and only the native ads are passed on. The source is looked up lazily from
 * AdPreloader2, and fake test ads are built from the placement's fake config.
 */
package com.drarerix.emoticon.love.screen;

import java.util.List;

public class AdLoader extends BaseAdLoader {

    /** Callers implement one of each pair of names: loaded (ads) and failed. */
    public interface AdLoadListener {
        default void onFailed() {
            onLoadFailed();
        }

        default void onLoaded(List<NativeAd2> list) {
            onAdsLoaded(list);
        }

        default void onAdsLoaded(List<NativeAd2> list) {
            onAdLoaded(list);
        }

        default void onAdLoaded(List<NativeAd2> list) {
        }

        default void onLoadFailed() {
            onAdsFailed();
        }

        default void onAdsFailed() {
            onAdFailed();
        }

        default void onAdFailed() {
            onAdLoadRetry();
        }

        default void onAdLoadRetry() {
        }
    }

    AdLoader(String placementName) {
        super(placementName);
    }

    /**
     * Synchronized so that concurrent callers resolve the source only once; a null lookup is not
     * stored and is tried again on the next call.
     */
    public final synchronized AdSource getSource() {
        if (this.source == null) {
            this.source = AdPreloader2.getInstance().getSource(this.context, this.placementName);
        }
        return this.source;
    }

    public final void loadAd(final AdLoadListener loadListener) {
        // Every request through this loader asks for a single ad.
        final int count = 1;
        SdkRuntime.post(new Runnable() {
            public final void run() {
                LoadListener l = null;
                if (loadListener != null) {
                    l = new LoadListener() {
                        public final void onSuccess(List<Ad> sources) {
                            AdCacheHolder.Holder.getInstance().cache(AdLoader.this.placementName, sources);
                            // Ads in the fill that are not NativeAd2 are still cached, but the
                            // listener never receives them.
                            List<NativeAd2> ads = AdPreloader2.toNativeAds(sources);
                            loadListener.onLoaded(ads);
                        }

                        public final void onError(AdError error) {
                            // A finished load reports null when it filled; only a real error fails.
                            if (error != null) {
                                loadListener.onFailed();
                            }
                        }
                    };
                }
                AdLoader.this.load(count, l);
            }
        });
    }

    public final void load(AdLoadListener loadListener) {
        loadAd(loadListener);
    }

    public final Ad createFakeAd() {
        return new GoldenEyeTestAd(FakeAdConfig.parse(this.placementName));
    }
}
