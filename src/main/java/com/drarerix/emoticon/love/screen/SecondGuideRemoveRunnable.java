/*
 * Final guide step: removes the black overlay and the guide animation from the page once the
 * fade-out ends.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

final class SecondGuideRemoveRunnable implements Runnable {
    private final PreviewPageView previewView;
    private final View guideView;
    private final LottieAnimationView guideVideoView;

    public void run() {
        PreviewPageView page = this.previewView;
        View guideView = this.guideView;
        LottieAnimationView guideVideoView = this.guideVideoView;
        // GuideRevealRunnable took the animation view from the page's own layout, so it is removed
        // for good, not just hidden.
        page.removeView(guideView);
        page.removeView(guideVideoView);
    }

    SecondGuideRemoveRunnable(PreviewPageView previewView, View guideView, LottieAnimationView guideVideoView) {
        this.previewView = previewView;
        this.guideView = guideView;
        this.guideVideoView = guideVideoView;
    }
}
