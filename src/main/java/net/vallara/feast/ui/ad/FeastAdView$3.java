/*
 * Click handler for the picture ad that stops further clicks on the picture, then runs the shared
 * click path in FeastAdView.
 */
package net.vallara.feast.ui.ad;

import android.view.View;

final class FeastAdView$3 implements View.OnClickListener {
    final FeastAdView val$adView;

    FeastAdView$3(FeastAdView adView) {
        val$adView = adView;
    }

    @Override
    public final void onClick(View view) {
        this.val$adView.picView.setClickable(false);
        FeastAdView.performAdClick(this.val$adView);
    }
}
