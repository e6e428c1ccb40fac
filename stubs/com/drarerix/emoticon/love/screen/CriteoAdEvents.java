// Stand-in for the Criteo SDK's ad events (an ad network's SDK, not rebuilt here; the first commit
// carries it under this name).
package com.drarerix.emoticon.love.screen;

public final class CriteoAdEvents {
    private CriteoAdEvents() {
    }

    public interface Listener {
        void onAdFetched();

        void onAdRequest();

        void onAdRequestFiltered();

        void onAdRequestFailed();

        void onAdDisplayNoAd();

        void onAdClicked();

        void onAdDisplayed();
    }
}
