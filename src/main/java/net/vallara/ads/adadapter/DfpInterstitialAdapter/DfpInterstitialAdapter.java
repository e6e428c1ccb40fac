/*
 * Loads one Google Publisher (DFP) interstitial for a vendor config, running the SDK work on the
 * shared SdkRuntime handler. onLoad validates placement ids, delegates to the first child wrapper
 * when there is one, or checks AdLoadChecker and posts a task. That task creates a
 * PublisherInterstitialAd, attaches a listener and sends the request. The interstitialAd field and
 * requestId are shared by the task, the listener callbacks and destroy. A loaded ad is wrapped in
 * a DfpInterstitialAd, its listener is detached and the field is cleared before notifyAdLoaded.
 */
package net.vallara.ads.adadapter.DfpInterstitialAdapter;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.drarerix.emoticon.love.screen.AdConfig3;
import com.drarerix.emoticon.love.screen.AdErrorCode;
import com.drarerix.emoticon.love.screen.AdLoadChecker;
import com.drarerix.emoticon.love.screen.AdLog;
import com.drarerix.emoticon.love.screen.AdViewFactory;
import com.drarerix.emoticon.love.screen.AdWrapper;
import com.drarerix.emoticon.love.screen.AnalyticsBridge;
import com.drarerix.emoticon.love.screen.CrashReporter;
import com.drarerix.emoticon.love.screen.DfpInterstitialAd;
import com.drarerix.emoticon.love.screen.DfpSdkManager;
import com.drarerix.emoticon.love.screen.PerformanceTraceManager;
import com.drarerix.emoticon.love.screen.SdkRuntime;

import java.util.ArrayList;
import java.util.List;

import net.vallara.ads.base.AcbInterstitialAdapter;

public class DfpInterstitialAdapter extends AcbInterstitialAdapter {
    private static final String TAG = DfpInterstitialAdapter.class.getSimpleName();
    private static boolean sdkChecked = false;

    /**
     * When non-empty, onLoad loads only the first wrapper instead of requesting directly, and
     * destroy destroys every entry.
     */
    public List<AdWrapper> adapters = new ArrayList<>();
    /**
     * Set by the load task and cleared once handed to a DfpInterstitialAd or by destroy, so null
     * at completion means the load was cancelled.
     */
    PublisherInterstitialAd interstitialAd;

    public static void initializeSDK(Application client, Runnable callback) {
        // Passes the caller's callback and the shared runtime handler through to DfpSdkManager.
        DfpSdkManager.initialize(client, callback, SdkRuntime.Holder.getInstance().handler);
    }

    public static boolean initSDK(Context client) {
        // True only when the API level is at least 14, one of the three conditions holds and both
        // SDK classes resolve.
        boolean supported = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            AdLog.log("Failed to Create Ad, The Android version wasn't supported! DFPBanner support version is 14");
        } else if (!sdkChecked || !DfpSdkManager.initialized || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // Make sure the Google Mobile Ads classes are on the classpath
            try {
                // Resolving the class literals forces them to load, so a missing SDK is seen here.
                PublisherInterstitialAd.class.getName();
                PublisherAdRequest.class.getName();
                supported = true;
            } catch (Error e) {
                try {
                    CrashReporter.getInstance().recordException(e);
                } catch (Throwable ignored) {
                }
            }
        }
        return supported;
    }

    /**
     * Trace handle from startTrace, ended by whichever listener callback fires.
     */
    String requestId;

    @Override
    public boolean isSdkReady() {
        return DfpSdkManager.isInitialized();
    }

    public DfpInterstitialAdapter(Context client, AdConfig3 c) {
        // The config must also implement AdViewFactory, or the cast throws ClassCastException
        // before registration.
        super(client, c);
        DfpSdkManager.registerAdapter(client,
                (AdViewFactory) c, this);
    }

    @Override
    public final void onLoad() {

        // Without a placement id there is no ad unit, so this fails with code 15 first.
        if (vendorConfig.placementIds.length <= 0) {
            AdLog.logError(TAG, this.getClass().getSimpleName() + " Adapter onLoad() must have plamentId");
            notifyAdLoadFailed(AdErrorCode.create(15));
            return;
        }
        if (hasAdapters()) {
            if (adapters.size() > 0) {
                AdWrapper adWrapper = adapters.get(0);
                // The child reports through this adapter's loadListener.
                adWrapper.setListener(loadListener);
                adWrapper.load();
            } else
                notifyAdLoadFailed(AdErrorCode.create(17));

            return;
        }
        // AdLoadChecker can veto this vendor, failing with code 14 before any SDK object is made.
        if (!AdLoadChecker.canLoadAd(context, vendorConfig.vendor)) {
            notifyAdLoadFailed(AdErrorCode.create(14));
            return;
        }

        final Runnable task = new Runnable() {
            @Override
            public void run() {

                // Built inside the posted task so creation and setup happen on the runtime
                // handler.
                interstitialAd = new PublisherInterstitialAd(context);
                interstitialAd.setAdUnitId(vendorConfig.placementIds[0]);
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        // The trace ends in the SDK callback, before the result is reposted to the
                        // handler.
                        PerformanceTraceManager.endTrace(requestId);

                        SdkRuntime.Holder.getInstance().handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Null here means destroy's task ran first, so the load is
                                // reported as failed with code 0.
                                if (null != interstitialAd) {
                                    List views = new ArrayList<>();
                                    views.add(new DfpInterstitialAd(vendorConfig, interstitialAd));
                                    // The listener is detached before handing off, so later SDK
                                    // events no longer reach this adapter.
                                    interstitialAd.setAdListener(null);
                                    interstitialAd = null;
                                    notifyAdLoaded(views);
                                } else {
                                    notifyAdLoadFailed(AdErrorCode.withMessage(0, "publisherInterstitialAd is null"));
                                }
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(final int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        PerformanceTraceManager.endTrace(requestId);

                        final int error = errorCode;
                        SdkRuntime.Holder.getInstance().handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The vendor name from the config labels the error, unlike the
                                // banner's fixed label.
                                notifyAdLoadFailed(AdErrorCode.fromVendor(vendorConfig.vendor.name, error));
                            }
                        });
                    }

                });

                // Create an ad request.
                PublisherAdRequest.Builder adRequestBuilder = new PublisherAdRequest.Builder();
                // Without consent, npa=1 is sent in the AdMob extras so the request asks for
                // non-personalized ads.
                if (!AnalyticsBridge.Holder.getInstance().hasConsent()) {
                    Bundle extras = new Bundle();
                    extras.putString("npa", "1");
                    adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
                }
                if (!TextUtils.isEmpty(vendorConfig.contentUrl)) {
                    adRequestBuilder.setContentUrl(vendorConfig.contentUrl);
                }
                // In debug builds a second placement id is read as a test device id, and the
                // emulator is added too.
                if (AdLog.isDebug() && vendorConfig.placementIds.length > 1) {
                    String testDevice = vendorConfig.placementIds[1]; //test device id
                    if (!TextUtils.isEmpty(testDevice)) {
                        adRequestBuilder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                                .addTestDevice(testDevice);
                    }
                }
                // Start loading the ad in the background.
                try {
                    // Failures while starting the trace or calling loadAd are reported as code 9.
                    markRequestStart();
                    requestId = PerformanceTraceManager
                            .startTrace("adapter_request_async", "vendor", "DFPINTERSTITIAL");
                    interstitialAd.loadAd(adRequestBuilder.build());
                } catch (Exception | Error error) {
                    notifyAdLoadFailed(AdErrorCode.withMessage(9, error.toString()));
                }
            }
        };

        SdkRuntime.Holder.getInstance().handler.post(task);

    }

    @Override
    public final void destroy() {
        // Children are destroyed at once, while the ad is released in a posted task that runs
        // after any load task already queued.
        for (int i = 0; i < adapters.size(); i++) {
            adapters.get(i).destroy();
        }

        SdkRuntime.Holder.getInstance().handler.post(new Runnable() {
            @Override
            public void run() {
                if (null != interstitialAd) {
                    // Detaching the listener stops SDK callbacks from reaching this adapter after
                    // destroy.
                    interstitialAd.setAdListener(null);
                    interstitialAd = null;
                }
            }
        });
        super.destroy();
    }

    @Override
    public void applyRequestConfig() {
        // Same fixed values as the banner adapter.
        vendorConfig.setRequestConfig(3600, 100, 5);
    }


    public final boolean hasAdapters() {
        // Null-safe test that onLoad uses to pick delegation over a direct request.
        return adapters != null && !adapters.isEmpty();
    }
}
