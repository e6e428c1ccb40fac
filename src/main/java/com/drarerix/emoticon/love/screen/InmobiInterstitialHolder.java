package com.drarerix.emoticon.love.screen;

/**
 * A loaded InMobi interstitial: showing it opens the network's full-screen ad, whose shown and
 * closed come back here.
 */
public final class InmobiInterstitialHolder extends InterstitialAd2 implements AdAdapterContract.AdHolder {
    private InmobiInterstitialSdk.Interstitial interstitial;

    public InmobiInterstitialHolder(AdConfig3 config) {
        super(config);
    }

    @Override
    public void attach(Object networkAd) {
        interstitial = (InmobiInterstitialSdk.Interstitial) networkAd;
    }

    @Override
    public void load() {
        if (interstitial == null) {
            AdChanceReporter.logAdShowFailed(getConfig());
            return;
        }
        interstitial.show(new InmobiInterstitialSdk.ShowListener() {
            @Override
            public void onShown() {
                reportShown();
            }

            @Override
            public void onClicked() {
                handleClick();
            }

            @Override
            public void onDismissed() {
                dismiss();
            }
        });
    }

    @Override
    protected void release() {
        super.release();
        interstitial = null;
    }
}
