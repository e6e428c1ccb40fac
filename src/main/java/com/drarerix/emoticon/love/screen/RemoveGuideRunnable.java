/*
 * Puts the finger-gyro guide animation above a new full-size black cover that starts fully
 * transparent, then hands both views to GuideFadeInRunnable. If the gyro view has no top offset or
 * height yet, that run is left to a global-layout listener instead.
 */
package com.drarerix.emoticon.love.screen;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;

final class RemoveGuideRunnable implements Runnable {
    private final PreviewPageView host;

    RemoveGuideRunnable(PreviewPageView host) {
        this.host = host;
    }

    @Override
    public final void run() {
        final PreviewPageView pageView = this.host;
        final LottieAnimationView guide = pageView.findViewById(Res.Id.finger_gyro_guide);
        // Removing the guide and adding it back after the cover makes it the last child, so it is
        // drawn above the cover.
        pageView.removeView(guide);

        final View cover = new View(pageView.getContext());
        cover.setBackgroundColor(Color.BLACK);
        pageView.addView(cover, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Starts invisible; the fade-in runnable receives the cover along with the guide.
        cover.setAlpha(0f);
        pageView.addView(guide);

        Runnable r = new GuideFadeInRunnable(pageView, cover, guide);
        if (pageView.fingerGyroView.getTop() > 0 && pageView.fingerGyroView.getHeight() > 0) {
            r.run();
        } else {
            pageView.fingerGyroView.getViewTreeObserver().addOnGlobalLayoutListener(new SelectedGuideLayoutListener(pageView, r));
        }
    }
}
