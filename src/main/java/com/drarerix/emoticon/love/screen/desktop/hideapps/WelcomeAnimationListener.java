/*
 * Animator listener tied to a HideAppsGuideWelcomeView. When its animation ends, it waits 500 ms
 * and, if the welcome view is still visible, builds and starts the shutters animation. That
 * animation fades the visible shutter out while the hidden shutter slides down from one view
 * height above and dims, and it logs that the guide was viewed. The AnimatorSet is stored on the
 * ShuttersView and gets a ShuttersViewAnimatorListener.
 */
package com.drarerix.emoticon.love.screen.desktop.hideapps;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.SimpleAnimatorListener;

final class WelcomeAnimationListener extends SimpleAnimatorListener {
    final HideAppsGuideWelcomeView welcomeView;

    WelcomeAnimationListener(HideAppsGuideWelcomeView welcomeView) {
        this.welcomeView = welcomeView;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Start the shutters animation 500ms later if this view is still visible.
        welcomeView.postDelayed(new Runnable() {
            @Override
            public final void run() {
                // hide() sets the view INVISIBLE, so a guide hidden during the delay never starts
                // the shutters.
                if (welcomeView.getVisibility() == View.VISIBLE) {
                    ShuttersView shuttersView = welcomeView.shuttersView;
                    // Both alphas are reset first so the animation starts from the same state each
                    // time.
                    shuttersView.visibleShutter.setAlpha(1.0f);
                    shuttersView.hiddenShutter.setAlpha(0.0f);
                    ObjectAnimator coverFadeOut = ObjectAnimator.ofFloat(shuttersView.visibleShutter, View.ALPHA,
                            1.0f, 0.0f);
                    coverFadeOut.setDuration(700);
                    coverFadeOut.setInterpolator(new DecelerateInterpolator());
                    // Runs for 300 of the 700 ms, so the hidden shutter reaches 0.3 alpha early
                    // while it is still sliding.
                    ObjectAnimator shutterFade = ObjectAnimator.ofPropertyValuesHolder(shuttersView.hiddenShutter,
                            PropertyValuesHolder.ofFloat(View.ALPHA, 1.0f, 0.3f));
                    shutterFade.setDuration(300);
                    shutterFade.setInterpolator(new DecelerateInterpolator());
                    // Starts one full view height above its place; with a height of 600 px it
                    // moves from -600 to 0.
                    ObjectAnimator shutterSlide = ObjectAnimator.ofPropertyValuesHolder(shuttersView.hiddenShutter,
                            PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, -shuttersView.getHeight(), 0.0f));
                    shutterSlide.setDuration(700);
                    shutterSlide.setInterpolator(new AccelerateDecelerateInterpolator());
                    shuttersView.animator = new AnimatorSet();
                    shuttersView.animator.playTogether(coverFadeOut, shutterSlide, shutterFade);
                    shuttersView.animator.addListener(new ShuttersViewAnimatorListener(shuttersView));
                    shuttersView.animator.start();
                    // Logged each time the shutters animation starts, not when it ends.
                    AnalyticsLogger.logEvent("SmartFolder_HideApps_Guide_Viewed");
                }
            }
        }, 500);
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        // This override schedules nothing, so a cancelled animation never starts the shutters.
        super.onAnimationCancel(animation);
    }
}
