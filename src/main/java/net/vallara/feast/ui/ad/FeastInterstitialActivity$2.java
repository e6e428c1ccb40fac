/*
 * Ad-click callback that the interstitial activity registers on its ad view; it reads the
 * activity's static loader field only after checking that it is non-null.
 */
package net.vallara.feast.ui.ad;

import com.drarerix.emoticon.love.screen.FeastAdLoader;

final class FeastInterstitialActivity$2 implements FeastAdView.ClickListener {
    final FeastInterstitialActivity activity;

    FeastInterstitialActivity$2(FeastInterstitialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdClick() {
        if (FeastInterstitialActivity.feastAdLoader != null) {
            FeastAdLoader loader = FeastInterstitialActivity.feastAdLoader;
        }
    }
}
