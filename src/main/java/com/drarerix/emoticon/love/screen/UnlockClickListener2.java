/*
 * Handles the unlock button of the reward-ad guide. It logs the click and where the game was
 * entered from, then shows the first available LUCKY_REWARD ad with a listener that carries the
 * guide's reward count. When no ad is cached, it only requests a preload, so that click shows
 * nothing. The guide's context must be a LuckyActivity, which is cast to read entrySource and set
 * adShowing.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.lucky.LuckyActivity;
import com.drarerix.emoticon.love.screen.lucky.view.UnlockGuideView;
import com.drarerix.emoticon.love.screen.lucky.view.UnlockGuideView$1;

import java.util.List;

public final class UnlockClickListener2 implements View.OnClickListener {
    private final UnlockGuideView guideView;

    @Override
    public final void onClick(View view) {
        UnlockGuideView unlockGuideView = this.guideView;
        AnalyticsLogger.logEvent("Lucky_Back_RewardAd_Popup_BtnUnlock_Clicked");
        // The reward count is read before the ad controller is replaced and is passed into the new
        // ad's listener.
        int rewardCount = unlockGuideView.rewardCount;
        // entrySource 2, 3 and 1 map to Appdrawer, Smartfolder and GameCenter, and any other value
        // logs Else. The show event below repeats this mapping.
        if (((LuckyActivity) unlockGuideView.getContext()).entrySource == 2) {
            EventTracker.logEvent("Game_Ad_Chance", "From", "Appdrawer");
        } else if (((LuckyActivity) unlockGuideView.getContext()).entrySource == 3) {
            EventTracker.logEvent("Game_Ad_Chance", "From", "Smartfolder");
        } else if (((LuckyActivity) unlockGuideView.getContext()).entrySource == 1) {
            EventTracker.logEvent("Game_Ad_Chance", "From", "GameCenter");
        } else {
            EventTracker.logEvent("Game_Ad_Chance", "From", "Else");
        }
        // The old controller is released before the next line may replace it.
        unlockGuideView.releaseAdController();
        List<RewardAd> ads = AdRequestManager.fetchAds(AdPlacement.LUCKY_REWARD);
        if (ads.isEmpty()) {
            AdRequestManager.preload(1, AdPlacement.LUCKY_REWARD);
            return;
        }
        // Only the first fetched ad is used.
        unlockGuideView.adController = ads.get(0);
        unlockGuideView.adController.listener = new UnlockGuideView$1(unlockGuideView, rewardCount);
        unlockGuideView.adController.showWithChance(null);
        ((LuckyActivity) unlockGuideView.getContext()).adShowing = true;
        if (((LuckyActivity) unlockGuideView.getContext()).entrySource == 2) {
            EventTracker.logEvent("Game_Ad_Show", "From", "Appdrawer");
        } else if (((LuckyActivity) unlockGuideView.getContext()).entrySource == 3) {
            EventTracker.logEvent("Game_Ad_Show", "From", "Smartfolder");
        } else if (((LuckyActivity) unlockGuideView.getContext()).entrySource == 1) {
            EventTracker.logEvent("Game_Ad_Show", "From", "GameCenter");
        } else {
            EventTracker.logEvent("Game_Ad_Show", "From", "Else");
        }
        ((LuckyActivity) unlockGuideView.getContext()).adShowing = true;
    }

    public UnlockClickListener2(UnlockGuideView unlockGuideView) {
        this.guideView = unlockGuideView;
    }
}
