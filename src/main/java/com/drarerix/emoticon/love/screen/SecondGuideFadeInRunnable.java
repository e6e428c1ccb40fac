/*
 * Fade-in step of the guide sequence that GuideRevealRunnable starts. The black overlay goes to
 * half opacity in 320 ms, and SecondGuideFadeOutRunnable is chained as its end action, so fading
 * out waits for it. Meanwhile the guide animation gets its top margin near the gyro view's bottom
 * and starts playing.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;

final class SecondGuideFadeInRunnable implements Runnable {
    private final PreviewPageView previewView;
    private final View guideView;
    private final LottieAnimationView guideVideoView;

    public void run() {
        final PreviewPageView page = this.previewView;
        final View guideView = this.guideView;
        final LottieAnimationView guideVideoView = this.guideVideoView;
        guideView.animate().setDuration(320L).alpha(0.5F).withEndAction(new SecondGuideFadeOutRunnable(page, guideView, guideVideoView)).start();

        int top = page.fingerGyroView.getTop();
        int height = page.fingerGyroView.getHeight();

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) guideVideoView.getLayoutParams();

        // Smaller of the gyro view's bottom minus 30 dp and the button's top minus 100 dp; with
        // top 200, height 600, button top 1500 and 3 px per dp, min(710, 1200) is 710. This needs
        // the gyro view laid out, which GuideRevealRunnable checks.
        layoutParams.topMargin = Math.min(top + height - DisplayUtils2.dpToPx(30.0F), page.applyButton.getTop() - DisplayUtils2.dpToPx(100.0F));

        guideVideoView.setLayoutParams(layoutParams);
        guideVideoView.playAnimation();
    }

    SecondGuideFadeInRunnable(PreviewPageView previewView, View guideView, LottieAnimationView guideVideoView) {
        this.previewView = previewView;
        this.guideView = guideView;
        this.guideVideoView = guideVideoView;
    }
}
