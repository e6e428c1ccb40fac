/*
 * Full-screen interstitial view that shows a cached ad and handles clicks on it. showAd reports
 * the show, then either hands this view to InterstitialActivity when AdCache holds ads, or starts
 * a new preload and reports that none was available. A click on the image reports the click and
 * follows the ad's click URL in a RedirectAgent WebView while a progress overlay is visible. The
 * click is handled once per ad unless a redirect fails. The listener set through
 * setInterstitialAdListener receives the click and shown events.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ihandysoft.ad.adcaffe.Model.Ad;
import com.ihandysoft.ad.adcaffe.adview.interstitial.InterstitialActivity;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Interstitial ad view
 */
public final class InterstitialAdView extends AdBaseView {
    private Ad adDisplayed;

    private InterstitialAdListener interstitialAdListener;

    private AdReporter tracker;

    ImageView imageView;

    private ImageButton closeButton;

    public RedirectAgent helper;

    ImageView progressImage;
    private RelativeLayout progressContainer;
    private TextView redirectHint;

    private InterstitialAdView self = this;

    public interface InterstitialAdListener {
        void onAdLoaded();

        void onAdClicked();

        void onAdClosed();

        void onAdShown();
    }

    /**
     * Click guard: 0 lets the next click through and 1 blocks further clicks; it is reset by a
     * failed redirect or by setClickCount.
     */
    private int clickCount = 0;

    public String getmPlacementID() {
        return mPlacementID;
    }

    public String placementUuid = "";

    private String mPlacementID = "";

    /**
     * Created on the first showAd and then reused; its preloader serves the no-ad path.
     */
    public InterstitialAdController adPool;

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // adDisplayed must have been set through setAdDisplayed; until then, clicks do
            // nothing.
            if (adDisplayed != null && clickCount == 0) {
                clickCount++;

                // Goes on only for http or https click-tracking URLs; for any other scheme nothing
                // happens and clickCount stays 1.
                if ((adDisplayed.click_track_url != null && URLUtil.isHttpUrl(adDisplayed.click_track_url))
                        || URLUtil.isHttpsUrl(adDisplayed.click_track_url)) {

                    progressContainer.setVisibility(View.VISIBLE);

                    // Clears any earlier "Failed to Redirect" text left from a previous attempt.
                    redirectHint.setText("");

                    progressImage.setVisibility(View.VISIBLE);
                    // Index 0 is reported as the click and index 1 is loaded in the WebView, so
                    // the list must hold at least two entries.
                    ArrayList<String> clickUrls = AdRequestUrlBuilder.buildClickUrls(adDisplayed, appContext, mPlacementID);

                    RedirectAgent.RedirectListener redirectListener = new RedirectAgent.RedirectListener() {
                        @Override
                        public void onRedirectFailed() {
                            hideProgress();
                            redirectHint.setText("Failed to Redirect");

                            // Resetting the guard lets the user click again after a failed
                            // redirect.
                            clickCount = 0;

                            helper.cancelTimeout();
                            // Cleared so that destroy has nothing to stop, and the next click
                            // creates a fresh agent.
                            helper = null;
                        }
                    };

                    // A new agent is created for each accepted click and replaces any earlier
                    // helper.
                    helper = new RedirectAgent(appContext, tracker, adDisplayed, redirectListener);

                    // follow the click URL in the agent's WebView
                    RedirectAgent redirectAgent = helper;
                    String redirectUrl = clickUrls.get(1);
                    String placementId = mPlacementID;
                    // Sets up the redirect directly on the agent's fields: the counter is reset, a
                    // timeout task is posted for 20000 ms (20 s), and the WebView is created once
                    // per agent.
                    redirectAgent.redirectCount = 0;
                    redirectAgent.handler.postDelayed(new RedirectAgent$1(redirectAgent), 20000L);
                    if (redirectAgent.webView == null) {
                        redirectAgent.webView = new WebView(redirectAgent.context);
                    }
                    // The client receives the placement id, and loadUrl then starts the redirect.
                    redirectAgent.webView.setWebViewClient(new RedirectAgent$2(redirectAgent, placementId));
                    redirectAgent.webView.loadUrl(redirectUrl);
                    Log.i("Clicked", "URL: " + clickUrls.get((1)));
                    // The click is reported separately, right after the redirect has started.
                    tracker.reportClick(clickUrls.get((0)));

                    // interstitialAdListener must be set before the first click, or this call
                    // throws.
                    interstitialAdListener.onAdClicked();
                }
            }
        }
    };

    /**
     * Stops a redirect still in progress; it does nothing when no click is pending.
     */
    public void destroy() {
        if (helper != null) {
            helper.stopRedirect();
        }
    }

    public InterstitialAdView(Context context) {
        super(context);

        // Set first so that getType is correct from construction onward.
        adType = AdType.INTERSTITIAL;

        if (context == null) {
            throw new NullPointerException("Context cannot be null when Initialize a BannerView");
        }
        this.appContext = context.getApplicationContext();
        tracker = new AdReporter(appContext);
        this.setHorizontalScrollBarEnabled(false);
        this.setVerticalScrollBarEnabled(false);
        this.setVisibility(GONE);


        // Inflates into this view, so the lookups below find the layout's children.
        View interstitialLayout = inflate(context, R.layout.interstitial_layout, this);

        imageView = (ImageView) interstitialLayout.findViewById(R.id.interstitial_View);
        imageView.setOnClickListener(clickListener);

        progressImage = (ImageView) interstitialLayout.findViewById(R.id.progress_image);
        redirectHint = (TextView) interstitialLayout.findViewById(R.id.progress_info);
        progressContainer = (RelativeLayout) interstitialLayout.findViewById(R.id.progress_bar_container);

        // The loading animation is decorative; a failure to load it is printed and ignored.
        try {
            AdImageLoader.with(appContext)
                    .load(R.drawable.loading)
                    .into(progressImage);
        } catch (Exception e) {
            e.printStackTrace();
        }

        closeButton = (ImageButton) interstitialLayout.findViewById(R.id.interstitial_close_button);
    }

    public RedirectAgent getHelper() {
        return helper;
    }

    public void showAd(String placementID) {
        // A fresh id on every call ties the show report and any bug report to this attempt.
        placementUuid = UUID.randomUUID().toString();

        this.mPlacementID = placementID;

        try {
            int screenWidth = AdCaffeManager.getInstance(appContext).screenWidth;
            int screenHeight = AdCaffeManager.getInstance(appContext).screenHeight;

            // The show is reported before it is known whether an ad is available.
            tracker.reportShow(0, screenWidth, screenHeight, placementUuid, mPlacementID);
            if (adPool == null) {
                adPool = new InterstitialAdController(appContext, this);
            }

            if (AdCache.getInstance(appContext) != null) {
                if (AdCache.getInstance(appContext).size() > 0) {
                    // Passes this view to the activity through a static field, so that field holds
                    // one interstitial view at a time.
                    InterstitialActivity.interstitialView = self;
                    Intent intent = new Intent(appContext, InterstitialActivity.class);
                    // Starting an activity from the application context needs
                    // FLAG_ACTIVITY_NEW_TASK.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    Context context1 = appContext;
                    context1.startActivity(intent);
                } else {
                    // With no cached ad, this refills the cache for the next call and calls
                    // onAdShown even though no activity is started.
                    adPool.loader.preloadInterstitialAd();
                    interstitialAdListener.onAdShown();
                    AdRequestUrlBuilder urlRequestBuilder = new AdRequestUrlBuilder(appContext);
                    urlRequestBuilder.url = AdUrls.bugUrl;
                    urlRequestBuilder.appendEventType("show");
                    urlRequestBuilder.appendAction("shownoad");
                    urlRequestBuilder.appendErrorCode("3102");
                    // The bug report uses placementUuid as its request id, so it matches the show
                    // report above.
                    urlRequestBuilder.appendRequestId(placementUuid);
                    if (AdCaffeManager.getInstance(appContext).gaidEnabled) {
                        urlRequestBuilder.appendGaid(AdCaffeManager.getInstance(appContext).gaid);
                    }
                    tracker.reportBug(urlRequestBuilder);
                }
            } else {
                // Reached when AdCache.getInstance returns null.
                AdRequestUrlBuilder urlRequestBuilder = new AdRequestUrlBuilder(appContext);
                urlRequestBuilder.url = AdUrls.bugUrl;
                urlRequestBuilder.appendEventType("show");
                urlRequestBuilder.appendAction("showexception");
                urlRequestBuilder.appendErrorCode("3002");
                urlRequestBuilder.appendRequestId(placementUuid);
                if (AdCaffeManager.getInstance(appContext).gaidEnabled) {
                    urlRequestBuilder.appendGaid(AdCaffeManager.getInstance(appContext).gaid);
                }
                tracker.reportBug(urlRequestBuilder);
            }
        } catch (Exception e) {
            // Any exception, including a listener that was never set, is printed and swallowed, so
            // showAd itself never throws.
            e.printStackTrace();
        }

    }

    public ImageView getImageView() {
        return imageView;
    }

    public ImageButton getCloseButton() {
        return closeButton;
    }

    public void setAdDisplayed(Ad adDisplayed) {
        this.adDisplayed = adDisplayed;
    }

    public AdReporter getTracker() {
        return tracker;
    }

    public Ad getAdDisplayed() {
        return adDisplayed;
    }

    public void setInterstitialAdListener(InterstitialAdListener interstitialAdListener) {
        this.interstitialAdListener = interstitialAdListener;
    }

    public InterstitialAdListener getInterstitialAdListener() {
        return interstitialAdListener;
    }

    public void hideProgress() {
        progressImage.setVisibility(View.GONE);
    }

    public void setRedirectHint(String hint) {
        redirectHint.setText(hint);
    }

    /**
     * Lets the code that displays the ad reset the click guard, for example to 0 when a new ad is
     * shown.
     */
    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }
}
