package com.drarerix.emoticon.love.screen;

/**
 * The SDK's full-screen test ad (debug test modes): showing it reports shown, grants the reward
 * and closes at once.
 */
public final class FakeInterstitialAd extends RewardAd {
    public FakeInterstitialAd(AdConfig3 config) {
        super(config);
    }

    @Override
    public void load() {
        if (listener != null) {
            listener.onShown();
        }
        grantReward();
        onClose();
        dismiss();
    }
}
