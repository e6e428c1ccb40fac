/*
 * Touch listener on the ad video that treats a finger lift as a click only while the video view is
 * clickable, then turns clickability off so the click runs once. It returns true for every event,
 * consuming all touches on the video view.
 */
package net.vallara.feast.ui.ad;

import android.view.MotionEvent;
import android.view.View;

import com.drarerix.emoticon.love.screen.LibLogger;

final class FeastAdView$2 implements View.OnTouchListener {
    final FeastAdView val$adView;

    FeastAdView$2(FeastAdView adView) {
        val$adView = adView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && this.val$adView.videoView.isClickable()) {
            LibLogger.d("FeastAdView", "click");
            this.val$adView.videoView.setClickable(false);
            FeastAdView.performAdClick(this.val$adView);
        }
        return true;
    }
}
