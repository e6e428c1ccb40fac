/*
 * Shows a full-screen interstitial from the idle alert's placement once one is available.
 * refreshTask, posted on UiHandler, polls for ads every 300 ms until the list is non-empty. If
 * isActive, it replaces any previous ad with the first one, hooks an AdEventListener to it, and
 * shows it unless the container's activity is finishing or destroyed. It then removes the loading
 * overlay and drops any queued runs of itself.
 */
package com.drarerix.emoticon.love.screen;

import android.app.Activity;
import android.os.Build;
import android.view.ViewGroup;

import java.util.List;

public final class FullScreenAdController {

    public InterstitialAd2 ad;
    LoadingOverlayView loadingView;
    ViewGroup container;
    public boolean isActive;
    final ViewGroup.LayoutParams matchParams = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    private CallAssistantSettings.EventTracker tracker;

    Runnable refreshTask = new Runnable() {
        @Override
        public final void run() {
            List<InterstitialAd2> ads = InterstitialAdManager2.fetchAds(
                    CallIdleController.getInstance().getConfig().getIdleState().getFullScreenAdPlacement());
            if (ads.isEmpty()) {
                UiHandler.postDelayed(FullScreenAdController.this.refreshTask, 300L);
                return;
            }

            if (isActive && ads.size() != 0) {
                if (ad != null) {
                    ad.release();
                }
                ad = ads.get(0);
                ad.listener = new AdEventListener(FullScreenAdController.this);
                boolean activityGone;
                // A container not backed by an Activity counts as alive; isDestroyed is only
                // checked on API 17 and up, where it exists.
                if (container.getContext() instanceof Activity) {
                    Activity activity = (Activity) container.getContext();
                    activityGone = activity != null && !activity.isFinishing() ?
                            (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed() ? true : false) : true;
                } else {
                    activityGone = false;
                }

                if (!activityGone) {
                    ad.showWithChance(null);
                    // Increments a show counter preference; nothing is counted when the activity
                    // is gone.
                    PrefsManager.getInstance().increment("PREFS_KEY_FULL_SCREEN_AD_SHOW_COUNT_EACH_DAY");
                }
            }

            if (FullScreenAdController.this.loadingView != null) {
                FullScreenAdController.this.container.removeView(FullScreenAdController.this.loadingView);
                FullScreenAdController.this.loadingView = null;
            }

            UiHandler.removeCallbacks(FullScreenAdController.this.refreshTask);
        }
    };

    public FullScreenAdController(ViewGroup container) {
        this.container = container;
        this.tracker = CallIdleController.getInstance().getConfig().getTracker();
    }
}
