/*
 * Hosts one express ad inside this fragment, using the fragment's inflated root view as the ad
 * container. The ad view is built on the first qualifying onResume. It is given a custom card
 * layout descriptor and callbacks, and it is added to the container once it loads. onDestroy tears
 * it down. Host code hears about load, dismiss and click events through the public listener field,
 * and a click stops later resumes from entering setup. The arguments bundle must be set, with the
 * ad placement string and an optional flag that turns the ad off.
 */
package com.drarerix.emoticon.love.screen;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class AdFragment extends Fragment {
    /**
     * Created at most once per fragment instance in onResume and released in onDestroy; null means
     * setup has not run or the ad was torn down.
     */
    ExpressAdView adView;
    /**
     * The fragment's root view, cast to FrameLayout, so the inflated layout's root must be a
     * FrameLayout or the cast in onResume fails.
     */
    FrameLayout container;
    /**
     * Set only by an ad click; once true, onResume no longer enters the setup block.
     */
    boolean adShown;
    private String placementId;
    public AdListener2 listener;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.acb_phone_ad_fragment, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // getArguments() must be non-null here; a missing show flag counts as true, so the ad
        // appears unless the caller passes false.
        if (!this.adShown && getArguments().getBoolean("ACB_PHONE_MESSAGE_AD_SHOW", true)) {
            if (container == null) {
                this.container = (FrameLayout) getView();
            }

            final Activity activity = getActivity();
            // Keeps a second resume from building another ad view while the first one still
            // exists.
            if (adView == null) {
                this.placementId = getArguments().getString("ad_placement");
                adView = new ExpressAdView(activity, this.placementId);

                // Each counter field below is filled with a view id from the card layout, and the
                // whole object is then handed to setCustomLayout.
                final AdStatsCounter counter = new AdStatsCounter(R.layout.acb_phone_alert_ad_card_big);
                counter.impressionCount = R.id.ad_call_to_action;
                counter.successCount = R.id.ad_conner;
                counter.loadCount = R.id.ad_title;
                counter.failCount = R.id.ad_subtitle;
                counter.retryCount = R.id.ad_icon;
                counter.clickCount = R.id.ad_cover_img;
                adView.setCustomLayout(counter);

                adView.setAutoSwitchAd(3);
                adView.setExpressAdViewListener(new ExpressAdView.ExpressAdViewListener() {
                    @Override
                    public void onAdDismissed() {
                        if (listener != null) {
                            listener.onAdDismissed();
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        // A click is the only event that sets adShown; a dismissal alone leaves
                        // later resumes free to run setup.
                        adShown = true;
                        if (listener != null) {
                            listener.onAdClicked();
                        }
                    }
                });

                adView.setAdLoadListener(new ExpressAdView.AdLoadListener() {
                    @Override
                    public void onAdLoaded(ExpressAdView expressAdView) {
                        if (listener != null) {
                            listener.onAdLoaded();
                        }
                        adView.setGravity(Gravity.CENTER);
                        // The loaded view fills the container in both directions; the container
                        // was assigned before adView was created.
                        AdFragment.this.container.addView(expressAdView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    }

                    @Override
                    public void onAdFailed() {

                    }
                });
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The container is assigned before adView is ever created, so a non-null adView means a
        // non-null container here.
        if (this.adView != null) {
            // The ad view is detached from the container before destroy is called, and both
            // references are cleared afterwards.
            this.container.removeAllViews();
            this.container = null;
            adView.destroy();
            this.adView = null;
        }
    }

    /**
     * Callbacks for the ad shown in this fragment.
     */
    public interface AdListener2 {
        /**
         * Called before the loaded ad view is added to the container.
         */
        void onAdLoaded();
        void onAdDismissed();
        void onAdClicked();
    }
}
