/*
 * When run, it decides whether a BoostTipView shows its ready ad or falls back to the boost tip,
 * reports which path was taken, and then schedules the auto-hide in either case.
 */
package com.drarerix.emoticon.love.screen;

final class AdsLoadRunnable implements Runnable {
    private final BoostTipView owner;

    AdsLoadRunnable(BoostTipView view) {
        owner = view;
    }

    @Override
    public final void run() {
        BoostTipView view = owner;
        boolean isAdsLoad = false;
        // The ad path needs a non-null adView that reports ready. Otherwise a false report is sent
        // and the boost tip is shown instead.
        if (!(view.adView == null || !view.adView.isAdReady())) {
            view.setupAdsView(view.adView);
            BoostTipView.reportOneTapBoost(true);
            view.isDarkTheme = true;
            view.revealCard();
            view.autoHideEnabled = false;
            isAdsLoad = true;
        } else {
            BoostTipView.reportOneTapBoost(false);
        }
        if (!isAdsLoad) {
            view.showBoostTip();
        }
        view.scheduleAutoHide();
    }
}
