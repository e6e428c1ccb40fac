/*
 * Ad load callback for the pop activity. A loaded ad replaces anything in its ad container, and a
 * failed load turns the POP_EXPRESS placement off through AdConfig.
 */
package com.drarerix.emoticon.love.screen.applock.intruderselfie;

import android.view.View;

import com.drarerix.emoticon.love.screen.AdConfig;
import com.drarerix.emoticon.love.screen.AdPlacement;
import com.drarerix.emoticon.love.screen.DisplayUtils2;
import com.drarerix.emoticon.love.screen.ExpressAdView;

final
class IntruderSelfiePopActivity$10 implements ExpressAdView.AdLoadListener {

    final IntruderSelfiePopActivity activity;

    IntruderSelfiePopActivity$10(IntruderSelfiePopActivity intruderSelfiePopActivity) {
        activity = intruderSelfiePopActivity;
    }

    // 显示广告
    @Override
    public final void onAdLoaded(ExpressAdView adView) {
        // Skipped once the activity is marked finished. Otherwise the container gets 16 dp of top
        // padding and holds only the new ad.
        if (!activity.finished) {
            activity.adContainer.setPadding(0, DisplayUtils2.dpToPx(16.0f), 0, 0);
            activity.adContainer.removeAllViews();
            activity.adContainer.addView(adView);
            activity.adContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onAdFailed() {
        AdConfig.setEnabled(AdPlacement.POP_EXPRESS, false);
    }
}
