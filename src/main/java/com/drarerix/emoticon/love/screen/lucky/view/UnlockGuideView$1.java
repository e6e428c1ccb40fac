/*
 * Reward-ad callback bound to one guide view and one toy position. onReward only records the
 * grant, and onClose releases the guide's ad controller, calls AdRequestManager.requestAds for the
 * LUCKY_REWARD placement, then branches on that record. A granted reward inflates an overlay into
 * the guide, shows the toy's collected and uncollected drawables, wobbles them, marks the toy
 * collected and logs it, and UnlockGuideView$2 continues the animation. Otherwise the guide's
 * listener receives onCancel.
 */
package com.drarerix.emoticon.love.screen.lucky.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drarerix.emoticon.love.screen.AdPlacement;
import com.drarerix.emoticon.love.screen.AdRequestManager;
import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.RewardAd;
import com.drarerix.emoticon.love.screen.ToyCollection;

public final class UnlockGuideView$1 implements RewardAd.RewardListener {
    final UnlockGuideView guideView;
    final int position;
    /**
     * Set by onReward. onClose uses it to tell a fully watched ad from an early close.
     */
    private boolean rewarded;

    public UnlockGuideView$1(UnlockGuideView guideView, int position) {
        super();
        this.guideView = guideView;
        this.position = position;
        this.rewarded = false;
    }

    @Override
    public void onReward(int amount) {
        this.rewarded = true;
    }

    @Override
    public void onClose() {
        // The controller is destroyed and nulled first, so the guide no longer holds the closed
        // ad.
        this.guideView.releaseAdController();
        AdRequestManager.requestAds(1, AdPlacement.LUCKY_REWARD);
        if (this.rewarded) {
            // attachToRoot is false so that inflate returns the overlay itself rather than the
            // guide; it is then added by hand and later removed as a unit by UnlockGuideView$2.
            ViewGroup unlockedOverlay = (ViewGroup) this.guideView.inflater.inflate(R.layout.n8, this.guideView, false);
            this.guideView.addView(unlockedOverlay);
            unlockedOverlay.findViewById(R.id.az9);
            unlockedOverlay.findViewById(R.id.az_);
            final View decorImage = unlockedOverlay.findViewById(R.id.aza);
            final ImageView collection = (ImageView) unlockedOverlay.findViewById(R.id.azb);
            final ImageView confirm = (ImageView) unlockedOverlay.findViewById(R.id.ayw);
            // confirm shows the collected drawable and collection the uncollected one;
            // UnlockGuideView$2 receives them in those roles.
            confirm.setImageDrawable(ToyCollection.getCollectedDrawable(position));
            collection.setImageDrawable(ToyCollection.getUncollectedDrawable(position));
            // Animate
            PropertyValuesHolder rotationHolder = PropertyValuesHolder.ofFloat("rotation", 0F, 5F, -5F, 5F, -5F, 5F, -5F, 5F, -5F, 5F, -5F, 5F, -5F, 5F, 0F);
            PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.2F);
            PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.2F);
            final int duration = 840;
            ObjectAnimator decorImageAnimator = ObjectAnimator.ofPropertyValuesHolder(decorImage, rotationHolder, scaleXHolder, scaleYHolder);
            decorImageAnimator.setDuration(duration);
            // Only this animator carries the next-stage listener; both animators play together
            // with equal durations, so it fires once both views stop wobbling.
            decorImageAnimator.addListener(new UnlockGuideView$2(this.guideView, collection, confirm, decorImage, unlockedOverlay));
            ObjectAnimator collectionAnimator = ObjectAnimator.ofPropertyValuesHolder(collection,
                    PropertyValuesHolder.ofFloat("rotation", 0F, 5F, -5F, 5F, -5F, 5F, -5F, 5F, -5F, 5F, -5F, 5F, -5F, 5F, 0F),
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 1.2F),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.2F));
            collectionAnimator.setDuration(duration);
            AnimatorSet set = new AnimatorSet();
            set.playTogether(decorImageAnimator, collectionAnimator);
            set.start();
            // The toy is marked collected as soon as the wobble starts, not when it ends.
            ToyCollection.markCollected(this.position);
            AnalyticsLogger.logEvent("Lucky_Back_RewardAd_Popup_RewardToy_Collected");
        } else {
            // Requires unlockListener to be set.
            this.guideView.unlockListener.onCancel();
        }
    }

    @Override
    public void onClick() {
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onShown() {
        AnalyticsLogger.logEvent("Lucky_Back_RewardAd_Popup_RewardAd_Show");
    }
}
