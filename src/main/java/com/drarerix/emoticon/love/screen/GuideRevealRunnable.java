/*
 * Starts the finger gyro guide on a preview page. It adds a full-size black overlay at zero
 * opacity and re-adds the guide animation above it. SecondGuideFadeInRunnable needs the gyro
 * view's position, so it runs at once if that view is laid out and otherwise waits for the next
 * global layout.
 */
package com.drarerix.emoticon.love.screen;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;

final class GuideRevealRunnable implements Runnable {
    private final PreviewPageView previewView;

    GuideRevealRunnable(PreviewPageView previewView) {
        this.previewView = previewView;
    }

    public void run() {
        final PreviewPageView page = this.previewView;
        final LottieAnimationView guideVideoView = page.findViewById(Res.Id.finger_gyro_guide);
        page.removeView(guideVideoView);
        final View guideView = new View(page.getContext());
        guideView.setBackgroundColor(Color.BLACK);
        page.addView(guideView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        guideView.setAlpha(0.0F);
        // addView appends the child last, which draws it on top, so re-adding the animation after
        // the overlay keeps it visible above the dim.
        page.addView(guideVideoView);
        final Runnable fadeInRunnable = new SecondGuideFadeInRunnable(page, guideView, guideVideoView);
        // A zero top or height is taken as not yet laid out.
        if (page.fingerGyroView.getTop() > 0 && page.fingerGyroView.getHeight() > 0) {
            fadeInRunnable.run();
        } else {
            page.fingerGyroView.getViewTreeObserver().addOnGlobalLayoutListener(new PreviewLayoutListener(page, fadeInRunnable));
        }
    }
}
