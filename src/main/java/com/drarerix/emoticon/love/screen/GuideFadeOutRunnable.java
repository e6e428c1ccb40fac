/*
 * Second step of the guide sequence. After a 2880 ms hold, the overlay fades to zero over 280 ms,
 * and only when that ends does GuideRemoveRunnable take both guide views off the page.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

final class GuideFadeOutRunnable implements Runnable {
    private final PreviewPageView previewView;
    private final View guideView;
    private final LottieAnimationView guideVideoView;

    public void run() {
        final PreviewPageView page = this.previewView;
        final View guideView = this.guideView;
        final LottieAnimationView guideVideoView = this.guideVideoView;
        // Counting the 320 ms fade-in before it, the dim lasts about 3480 ms in all.
        guideView.animate().setDuration(280L).alpha(0.0F).setStartDelay(2880L)
                .withEndAction(new GuideRemoveRunnable(page, guideView, guideVideoView)).start();
    }

    GuideFadeOutRunnable(PreviewPageView previewView, View guideView, LottieAnimationView guideVideoView) {
        this.previewView = previewView;
        this.guideView = guideView;
        this.guideVideoView = guideVideoView;
    }
}
