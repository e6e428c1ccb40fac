package com.drarerix.emoticon.love.screen;

/**
 * An ad that the app shows itself (native, interstitial, rewarded), as opposed to an express ad
 * that renders its own view.
 */
public abstract class Ad2 extends Ad {
    public Ad2(AdConfig3 config) {
        super(config);
    }

    /** Starts loading what the ad shows (images and the like), when the vendor needs it. */
    public void loadAssets() {
    }
}
