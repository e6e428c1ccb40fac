/*
 * Loads MoPub interstitial ads and hands each loaded ad to the caller inside an
 * InterstitialAdWrapper. onLoad first checks the placement ids and AdLoadChecker. It then either
 * reloads a wrapper it already holds or builds a new MoPubInterstitial inside a runnable posted to
 * the main handler. The load callbacks stop the performance trace that was started just before the
 * request, then report through notifyLoaded or notifyFailed. release frees the held wrappers and
 * posts the teardown of any pending MoPubInterstitial to the same main handler, so that teardown
 * runs after an earlier queued load.
 */
package net.vallara.ads.adadapter.MopubInterstitialAdapter;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.drarerix.emoticon.love.screen.AdConfig3;
import com.drarerix.emoticon.love.screen.AdErrorCode;
import com.drarerix.emoticon.love.screen.AdLog;
import com.drarerix.emoticon.love.screen.AdLoadChecker;
import com.drarerix.emoticon.love.screen.AdViewFactory;
import com.drarerix.emoticon.love.screen.AdWrapper;
import com.drarerix.emoticon.love.screen.InterstitialAdWrapper;
import com.drarerix.emoticon.love.screen.PerformanceTraceManager;
import com.drarerix.emoticon.love.screen.SdkInitializer;
import com.drarerix.emoticon.love.screen.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

import net.vallara.ads.base.AcbInterstitialAdapter;

public class MopubInterstitialAdapter extends AcbInterstitialAdapter {

    /**
     * Passes the callback to SdkInitializer together with the shared main-thread handler from
     * ThreadUtils.
     */
    public static void initializeSDK(final Application app, final Runnable success) {
        SdkInitializer.initialize(app, success, ThreadUtils.sHolder.get().mainHandler);
    }

    /**
     * Handle of the performance trace started right before each request; both load callbacks use
     * it to stop that trace.
     */
    String trackingId;

    /**
     * The MoPubInterstitial for the request in flight, created inside the posted runnable; it is
     * set back to null once a load succeeds, or when release tears it down.
     */
    MoPubInterstitial interstitial;

    /**
     * Only the platform level is checked here: below API 16 it logs an error and returns false,
     * and nothing is initialised.
     */
    public static boolean initSDK(Context application) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            AdLog.e("Failed to Create Ad, The Android version wasn't " +
                    "supported! MoPub Interstitial support version is 16");
            return false;
        }
        return true;
    }

    @Override
    public final void initDefaultConfig() {
        this.config.setDefaults(
                3600,
                4,
                1
        );
    }

    @Override
    public final boolean isSdkInitialized() {
        return SdkInitializer.isInitialized();
    }

    @Override
    public final void onLoad() {
        // Only placementIds[0] is used later, so an empty array fails here before any work is
        // posted.
        if (this.config.placementIds.length <= 0) {
            AdLog.e("MoPub adapter must have PlamentId");
            notifyFailed(AdErrorCode.create(15));
            return;
        }
        // When a wrapper from an earlier load is held, the first one is given this adapter's
        // listener and reloaded, and no new MoPubInterstitial is built.
        if (hasAds()) {
            if(ads.size() > 0){
                AdWrapper adWrapper = ads.get(0);
                adWrapper.setListener(listener);
                adWrapper.load();
            }else {
                notifyFailed(AdErrorCode.create(17));
            }
            return;
        }

        if (!AdLoadChecker.canLoadAd(context, config.vendor)) {
            notifyFailed(AdErrorCode.create(14));
            return;
        }

        // The MoPub object is created and loaded on the main handler, so onLoad returns before the
        // request starts; any Throwable thrown while setting it up becomes a failure carrying the
        // stack trace.
        ThreadUtils.sHolder.get().mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    interstitial = new MoPubInterstitial(context, config.placementIds[0]);

                    interstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
                        @Override
                        public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                            PerformanceTraceManager.stopTrace(trackingId);
                            AdLog.i("MopubInterstitialAdapter", "onInterstitialLoaded is in = " + Thread.currentThread().getName());
                            if (AdLog.isDebug()) {
                                AdLog.d("MopubInterstitialAdapter", "onInterstitialLoaded(), ad = " + interstitial);
                            }
                            // This is the callback's own parameter, which hides the field, so the
                            // check is on the ad the SDK delivered.
                            if (null == interstitial) {
                                AdLog.d("MopubInterstitialAdapter", "onInterstitialLoaded(), Load Success, But The ad is Null, Return!");
                                notifyFailed(AdErrorCode.create("Mopub Interstitial","MoPub ad is null"));
                                return;
                            }

                            AdLog.d("MopubInterstitialAdapter", "onInterstitialLoaded(), Load Success, MoPub!");
                            // Clearing the field passes ownership of the loaded instance to the
                            // new wrapper, so release's posted block will not destroy an ad the
                            // wrapper still holds.
                            MopubInterstitialAdapter.this.interstitial = null;
                            InterstitialAdWrapper interstitialAdWrapper = new InterstitialAdWrapper(config, interstitial);
                            ArrayList newAds = new ArrayList<>();
                            newAds.add(interstitialAdWrapper);
                            notifyLoaded(newAds);
                        }

                        @Override
                        public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                            PerformanceTraceManager.stopTrace(trackingId);
                            String error;
                            // A null error code is reported as "Unknown error" under the
                            // configured vendor name.
                            if (errorCode != null) {
                                error = errorCode.toString();
                            } else {
                                error = "Unknown error";
                            }
                            AdLog.d("MopubInterstitialAdapter", "onInterstitialFailed(), Load failed, MoPub! " + error);
                            notifyFailed(AdErrorCode.create(config.vendor.name, error));
                        }

                        @Override
                        public void onInterstitialShown(MoPubInterstitial interstitial) {

                        }

                        @Override
                        public void onInterstitialClicked(MoPubInterstitial interstitial) {

                        }

                        @Override
                        public void onInterstitialDismissed(MoPubInterstitial interstitial) {

                        }
                    });

                    // The listener is attached before the trace starts and load is called, so
                    // every callback finds trackingId already set.
                    beforeRequest();
                    trackingId = PerformanceTraceManager.startTraceWithAttribute("adapter_request_async", "vendor", "MOPUBINTERSTITIAL");
                    interstitial.load();
                } catch (Throwable e) {
                    notifyFailed(AdErrorCode.create(9,
                            "Unexpected exception " + Log.getStackTraceString(e)));

                }
            }
        });
    }

    @Override
    public final void release() {
        AdWrapper ad;
        // Each held wrapper is released first. Then the pending MoPubInterstitial is detached and
        // destroyed on the main handler, where the queue order places the cleanup after any load
        // runnable posted earlier.
        for (int i = 0; i < ads.size(); i++) {
            ad = ads.get(i);
            ad.release();
        }
        ThreadUtils.sHolder.get().mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (interstitial != null) {
                    interstitial.setInterstitialAdListener(null);
                    interstitial.destroy();
                    interstitial = null;
                }
            }
        });
        super.release();
    }

    public List<AdWrapper> ads = new ArrayList<>();

    /**
     * The config must also be an AdViewFactory, or the cast throws ClassCastException before
     * registration with SdkInitializer.
     */
    public MopubInterstitialAdapter(Context application, AdConfig3 variation) {
        super(application, variation);
        SdkInitializer.register(application, (AdViewFactory)variation, this);
    }

    public final boolean hasAds() {
        return ads != null && !ads.isEmpty();
    }

}
