package com.drarerix.emoticon.love.screen.lucky.view;

import com.drarerix.emoticon.love.screen.AdError;
import com.drarerix.emoticon.love.screen.DelayedResetRunnable;
import com.drarerix.emoticon.love.screen.RewardAd;
import com.drarerix.emoticon.love.screen.RewardedAdLoader;
import com.drarerix.emoticon.love.screen.UiHandler;
import com.drarerix.emoticon.love.screen.lucky.LuckyActivity;

import java.util.List;

/**
 * The load of a rewarded video for unlocking the toy at position. A late answer (after the
 * timeout) is dropped; a failure ends the loading once it has shown for a second.
 */
public final class CollectionView$4 implements RewardedAdLoader.RewardedLoadListener {
    public final CollectionView val$capturedView;
    final int position;
    final Long startTime;

    public CollectionView$4(CollectionView collectionView, int position, Long startTime) {
        this.val$capturedView = collectionView;
        this.position = position;
        this.startTime = startTime;
    }

    @Override
    public void onLoaded(List<RewardAd> ads) {
        CollectionView view = val$capturedView;
        if (!view.isLoading) {
            return;
        }
        if (ads == null || ads.isEmpty()) {
            onError(null);
            return;
        }
        CollectionView.resetCollection(view);
        view.adLoader = null;
        view.rewardAd = ads.get(0);
        view.rewardAd.listener = new CollectionView$5(view, position);
        view.rewardAd.showWithChance(null);
        ((LuckyActivity) view.getContext()).adShowing = true;
    }

    @Override
    public void onError(AdError adError) {
        if (!val$capturedView.isLoading) {
            return;
        }
        long shown = System.currentTimeMillis() - startTime;
        UiHandler.postDelayed(new DelayedResetRunnable(this), Math.max(0L, 1000L - shown));
    }
}
