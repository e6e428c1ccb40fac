/*
 * Loads one Google Publisher (DFP) banner for a vendor config, doing every SDK step on the shared
 * SdkRuntime handler. onLoad checks placement ids, then either hands loading to the first child
 * wrapper or checks AdLoadChecker and posts a task. That task builds a PublisherAdView, attaches a
 * listener and issues the request. The load task, the listener callbacks and destroy share the
 * adView field and requestId, and all touch adView on that handler. On success the view is wrapped
 * in a DfpBannerAd and the field is cleared.
 */
package net.vallara.ads.adadapter.DfpBannerAdapter;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.drarerix.emoticon.love.screen.AdConfig3;
import com.drarerix.emoticon.love.screen.AdErrorCode;
import com.drarerix.emoticon.love.screen.AdLoadChecker;
import com.drarerix.emoticon.love.screen.AdLog;
import com.drarerix.emoticon.love.screen.AdViewFactory;
import com.drarerix.emoticon.love.screen.AdWrapper;
import com.drarerix.emoticon.love.screen.AnalyticsBridge;
import com.drarerix.emoticon.love.screen.CrashReporter;
import com.drarerix.emoticon.love.screen.DfpBannerAd;
import com.drarerix.emoticon.love.screen.DfpSdkManager;
import com.drarerix.emoticon.love.screen.PerformanceTraceManager;
import com.drarerix.emoticon.love.screen.SdkRuntime;

import java.util.ArrayList;
import java.util.List;

import net.vallara.ads.base.AcbExpressAdapter;

public class DfpBannerAdapter extends AcbExpressAdapter {
    private static final String TAG = DfpBannerAdapter.class.getSimpleName();
    /**
     * Set by the load task and cleared once handed to a DfpBannerAd or by destroy, so null at load
     * completion means destroy ran first.
     */
    PublisherAdView adView;
    private static boolean sdkChecked = false;

    /**
     * When non-empty, onLoad loads only the first wrapper instead of requesting directly, and
     * destroy destroys every entry.
     */
    public List<AdWrapper> adapters = new ArrayList<>();

    public static void initializeSDK(Application client, Runnable callback) {
        // Passes the caller's callback and the shared runtime handler through to DfpSdkManager.
        DfpSdkManager.initialize(client, callback, SdkRuntime.Holder.getInstance().handler);
    }

    public static boolean initSDK(Context client) {
        // Returns true only when the API level is at least 14, one of the three conditions below
        // holds and the SDK classes resolve; otherwise it stays false.
        boolean supported = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            AdLog.log("Failed to Create Ad, The Android version wasn't supported! DFPBanner support version is 14");
        } else if (!sdkChecked || !DfpSdkManager.initialized || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // Make sure the Google Mobile Ads classes are on the classpath
            try {
                // Resolving the class literals forces the classes to load, so a missing SDK shows
                // up here as NoClassDefFoundError instead of during ad creation.
                PublisherAdView.class.getName();
                AdRequest.class.getName();
                supported = true;
            } catch (NoClassDefFoundError e) {
                try {
                    // The report is itself wrapped so a failing crash reporter cannot escape
                    // initSDK, which then returns false.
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

    public DfpBannerAdapter(Context client, AdConfig3 c) {
        // The config must also implement AdViewFactory, or the cast below throws
        // ClassCastException before registration.
        super(client, c);
        DfpSdkManager.registerAdapter(client,
                (AdViewFactory) c, this);
    }

    @Override
    public final void onLoad()
    {
        // With no placement id there is no ad unit to request, so this fails with code 15 before
        // any other check.
        if (vendorConfig.placementIds.length <= 0) {
            AdLog.logError(DfpBannerAdapter.class.getName(), this.getClass().getSimpleName() + " Adapter onLoad() must have plamentId");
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
        // AdLoadChecker can veto loading for this vendor, failing with code 14 without touching
        // the SDK.
        if (!AdLoadChecker.canLoadAd(context, vendorConfig.vendor)) {
            notifyAdLoadFailed(AdErrorCode.create(14));
            return;
        }

        final Runnable task = new Runnable() {
            @Override
            public void run() {
                // Any Throwable while building the view or issuing the request is reported as code
                // 9.
                try {
                    adView = new PublisherAdView(context);
                    adView.setAdUnitId(vendorConfig.placementIds[0]); // 设置广告ID
                    AdViewFactory renderInfo = (AdViewFactory) vendorConfig;
                    // Size comes from the config's AdViewFactory, so 320 by 50 gives new
                    // AdSize(320, 50).
                    adView.setAdSizes(new AdSize(renderInfo.getAdSize().width, renderInfo.getAdSize().height));
                    adView.setAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(final int errorCode) {
                            super.onAdFailedToLoad(errorCode);
                            // The trace ends in the SDK callback, before the result is reposted to
                            // the handler.
                            PerformanceTraceManager.endTrace(requestId);

                            final int error = errorCode;

                            // Code to be executed when an ad request fails.
                            SdkRuntime.Holder.getInstance().handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    notifyAdLoadFailed(AdErrorCode.fromVendor("Dfp Banner",
                                            error));
                                }
                            });
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            PerformanceTraceManager.endTrace(requestId);

                            // Code to be executed when an ad finishes loading.
                            SdkRuntime.Holder.getInstance().handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // If destroy's task ran first, adView is null and the load is
                                    // reported as failed with code 0 instead of wrapping a
                                    // destroyed view.
                                    if (null != adView) {
                                        List views = new ArrayList<>();
                                        views.add(new DfpBannerAd(vendorConfig, adView));
                                        // Ownership passes to DfpBannerAd, and clearing the field
                                        // keeps a later destroy from tearing down the delivered
                                        // view.
                                        adView = null;
                                        notifyAdLoaded(views);
                                    } else {
                                        notifyAdLoadFailed(AdErrorCode.withMessage(0, "Already cancelled, PublisherAdView is null"));
                                    }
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
                    // emulator is registered as well.
                    if (AdLog.isDebug() && vendorConfig.placementIds.length > 1) {
                        String testDevice = vendorConfig.placementIds[1]; //test device id
                        if (!TextUtils.isEmpty(testDevice)) {
                            adRequestBuilder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                                    .addTestDevice(testDevice);
                        }
                    }
                    // Start loading the ad in the background.
                    markRequestStart();
                    // requestId is assigned before loadAd starts, so the callbacks end the right
                    // trace.
                    requestId = PerformanceTraceManager.startTrace("adapter_request_async", "vendor", "DFPBANNER");
                    adView.loadAd(adRequestBuilder.build());
                } catch (Throwable error) {
                    notifyAdLoadFailed(AdErrorCode.withMessage(9, error.toString()));
                }
            }
        };

        SdkRuntime.Holder.getInstance().handler.post(task);
    }


    @Override
    public final void destroy() {
        // Children are destroyed at once, while the view is torn down in a posted task that runs
        // after any load task already queued.
        for (int i = 0; i < adapters.size(); i++) {
            adapters.get(i).destroy();
        }

        SdkRuntime.Holder.getInstance().handler.post(new Runnable() {
            @Override
            public void run() {
                if (null != adView) {
                    adView.destroy();
                    adView.setAdListener(null);
                    adView = null;
                }
            }
        });
        super.destroy();
    }

    @Override
    public void applyRequestConfig() {
        // Same fixed values as the interstitial adapter.
        vendorConfig.setRequestConfig(3600, 100, 5);
    }


    public final boolean hasAdapters() {
        // Null-safe test that onLoad uses to pick delegation over a direct request.
        return adapters != null && !adapters.isEmpty();
    }
}
