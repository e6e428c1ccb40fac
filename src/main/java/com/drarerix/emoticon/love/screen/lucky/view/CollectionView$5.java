package com.drarerix.emoticon.love.screen.lucky.view;

import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.RewardAd;
import com.drarerix.emoticon.love.screen.ToyCollection;
import com.drarerix.emoticon.love.screen.lucky.LuckyActivity;

/**
 * The rewarded video of an unlock: watched to the reward, the toy at position is collected and
 * flies into its place when the video closes.
 */
public final class CollectionView$5 implements RewardAd.RewardListener {
    final CollectionView collectionView;
    final int position;
    private boolean rewarded;

    public CollectionView$5(CollectionView collectionView, int position) {
        this.collectionView = collectionView;
        this.position = position;
    }

    @Override
    public void onShown() {
        AnalyticsLogger.logEvent("Lucky_Unlock_RewardAd_Show");
    }

    @Override
    public void onClose() {
        ((LuckyActivity) collectionView.getContext()).adShowing = false;
        if (rewarded) {
            ToyCollection.markCollected(position);
            ((LuckyActivity) collectionView.getContext()).refreshToyCount();
            collectionView.flyIn(position);
            AnalyticsLogger.logEvent("Lucky_Unlock_Toy_Collected");
        }
    }

    @Override
    public void onClick() {
    }

    @Override
    public void onReward(int num) {
        rewarded = true;
    }

    @Override
    public void onDismiss() {
    }
}
