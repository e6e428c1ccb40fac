package com.drarerix.emoticon.love.screen;

import java.util.List;

/**
 * How a network's SDK hands its ads to an adapter that it serves: it asks the adapter for a
 * holder of the ad, gives the holder the network's ad, and reports the result to the adapter.
 */
public final class AdAdapterContract {
    private AdAdapterContract() {
    }

    /** An ad of the app that wraps the network's ad object. */
    public interface AdHolder {
        void attach(Object networkAd);
    }

    /** An adapter that a network's SDK serves. */
    public interface Adapter {
        AdHolder createAdHolder(AdConfig3 config);

        AdConfig3 getConfig();

        void loadSucceeded(List<? extends Ad> ads);

        void loadFailed(AdError error);
    }
}
