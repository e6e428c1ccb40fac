/*
 * Dismisses the ad dialog if it is showing, then shows the interstitial with events logged by
 * entry source, or else the caffeAd, or else opens the fallback. adShown is set only when an ad is
 * shown.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.lucky.LuckyActivity;

public final class ShowAdTask implements Runnable {
    private final LuckyActivity activity;

    @Override
    public final void run() {
        // Any exception while checking or dismissing the dialog is ignored, so the ad step below
        // still runs.
        try {
            if (activity.adDialog != null && activity.adDialog.isShowing()) {
                activity.adDialog.dismiss();
                activity.adDialog = null;
            }
        } catch (Exception unused) {
        }
        if (activity.interstitialAd != null) {
            activity.interstitialAd.show(null);
            // entrySource codes: 1 GameCenter, 2 Appdrawer, 3 Smartfolder.
            if (activity.entrySource == 2) {
                EventTracker.logEvent("Game_Ad_Show", "From", "Appdrawer");
            } else if (activity.entrySource == 3) {
                EventTracker.logEvent("Game_Ad_Show", "From", "Smartfolder");
            } else if (activity.entrySource == 1) {
                EventTracker.logEvent("Game_Ad_Show", "From", "GameCenter");
            } else {
                EventTracker.logEvent("Game_Ad_Show", "From", "Else");
            }
            AnalyticsLogger.logEvent("Game_Ad_Show_Lucky");
            AnalyticsLogger.logEvent("Lucky_Ads_Show", true);
            // An extra event is logged when toy mode is available.
            if (ToyCollection.isAvailable()) {
                EventLogger.logEvent("Game_Ad_Show_Lucky_Toymode");
            }
            activity.adShown = true;
        } else if (activity.caffeAd != null) {
            activity.caffeAd.show("GameAdCaffe");
            activity.adShown = true;
        } else {
            activity.openFallback();
        }
    }

    public ShowAdTask(LuckyActivity activity) {
        this.activity = activity;
    }
}
