/*
 * Handles the unlock button. It logs the tap with its entry source, calls prepareUnlock, and then
 * either shows a reward ad already available for the LUCKY placement or, when none is, shows a
 * loading view and starts loading one with a 5 s timeout. Either way the popup is removed and
 * popupShowing is cleared. The position given at construction is passed into the ad callbacks.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.drarerix.emoticon.love.screen.lucky.LuckyActivity;
import com.drarerix.emoticon.love.screen.lucky.view.CollectionView;
import com.drarerix.emoticon.love.screen.lucky.view.CollectionView$4;
import com.drarerix.emoticon.love.screen.lucky.view.CollectionView$5;

import java.util.List;

public final class UnlockClickListener implements View.OnClickListener {
    private final CollectionView collectionView;
    private final int position;

    @Override
    public final void onClick(View v) {
        AnalyticsLogger.logEvent("Lucky_Unlock_ButtonOk");
        // The host context must be a LuckyActivity or this cast throws; entrySource 2 maps to
        // Appdrawer, 3 to Smartfolder, 1 to GameCenter and any other value to Else.
        if (((LuckyActivity) collectionView.getContext()).entrySource == 2) {
            EventTracker.logEvent("Game_Ad_Chance", "From", "Appdrawer");
        } else if (((LuckyActivity) collectionView.getContext()).entrySource == 3) {
            EventTracker.logEvent("Game_Ad_Chance", "From", "Smartfolder");
        } else if (((LuckyActivity) collectionView.getContext()).entrySource == 1) {
            EventTracker.logEvent("Game_Ad_Chance", "From", "GameCenter");
        } else {
            EventTracker.logEvent("Game_Ad_Chance", "From", "Else");
        }
        collectionView.prepareUnlock();
        List<RewardAd> ads = AdRequestManager.fetchAds(AdPlacement.LUCKY);
        if (ads.isEmpty()) {
            // 没有可用广告:显示加载动画并开始加载
            collectionView.loadingView = collectionView.inflater.inflate(R.layout.n7, collectionView, false);
            collectionView.loadingAnimation = (LottieAnimationView) collectionView.loadingView.findViewById(R.id.az8);
            collectionView.addView(collectionView.loadingView);
            collectionView.isLoading = true;
            // The popup is only hidden here; it is removed from the view once both branches
            // finish.
            collectionView.popupView.setVisibility(View.GONE);
            collectionView.loadingAnimation.playAnimation();
            // The start time goes to the load callback together with the position.
            Long startTime = System.currentTimeMillis();
            collectionView.adLoader = AdRequestManager.createLoader(AdPlacement.LUCKY);
            collectionView.adLoader.loadAd(new CollectionView$4(collectionView, position, startTime));
            // A timeout runs after 5000 ms; the loader and timeout both live on collectionView
            // fields.
            UiHandler.postDelayed(collectionView.timeoutRunnable, 5000L);
        } else {
            // Only the first fetched ad is shown; its listener receives the position for the
            // reward.
            collectionView.rewardAd = ads.get(0);
            collectionView.rewardAd.listener = new CollectionView$5(collectionView, position);
            collectionView.rewardAd.showWithChance(null);
            ((LuckyActivity) collectionView.getContext()).adShowing = true;
            if (((LuckyActivity) collectionView.getContext()).entrySource == 2) {
                EventTracker.logEvent("Game_Ad_Show", "From", "Appdrawer");
            } else if (((LuckyActivity) collectionView.getContext()).entrySource == 3) {
                EventTracker.logEvent("Game_Ad_Show", "From", "Smartfolder");
            } else if (((LuckyActivity) collectionView.getContext()).entrySource == 1) {
                EventTracker.logEvent("Game_Ad_Show", "From", "GameCenter");
            } else {
                EventTracker.logEvent("Game_Ad_Show", "From", "Else");
            }
            ((LuckyActivity) collectionView.getContext()).adShowing = true;
        }
        // Runs on both paths, after the ad or the loading view is already in place.
        collectionView.removeView(collectionView.popupView);
        collectionView.popupShowing = false;
    }

    public UnlockClickListener(CollectionView collectionView, int position) {
        this.collectionView = collectionView;
        this.position = position;
    }
}
