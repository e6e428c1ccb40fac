/*
 * Loads one AdMob interstitial for the first placement id and reports it through the base
 * adapter's load callbacks. onLoad first checks the placement, the consent rule for huaweiUser and
 * AdLoadChecker on the calling thread. It then builds and starts the request inside a runnable
 * posted to the main handler. The shared adListener receives the SDK outcome, stops the trace
 * started just before loadAd, and reports either a wrapped ad or an error. interstitialAd and
 * requestTraceId carry state from the posted runnable to the listener, so both are set before
 * loadAd is called.
 */
package net.vallara.ads.adadapter.AdmobInterstitialAdapter;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.drarerix.emoticon.love.screen.AnalyticsBridge.Bridge;
import com.drarerix.emoticon.love.screen.AdmobInterstitialAd;
import com.drarerix.emoticon.love.screen.AdmobInitializer;
import com.drarerix.emoticon.love.screen.AdError;
import com.drarerix.emoticon.love.screen.AdConfig3;
import com.drarerix.emoticon.love.screen.AdLoadChecker;
import com.drarerix.emoticon.love.screen.PerformanceTraceManager;
import com.drarerix.emoticon.love.screen.SdkRuntime;
import com.drarerix.emoticon.love.screen.AdLog;

import java.util.ArrayList;
import java.util.List;

import net.vallara.ads.base.AcbInterstitialAdapter;

public class AdmobInterstitialAdapter extends AcbInterstitialAdapter {
    private static boolean sdkInitialized = false;
    protected InterstitialAd interstitialAd;
    private String requestTraceId;
    /**
     * One listener serves every request this adapter starts; it reads interstitialAd and
     * requestTraceId as they were set by the most recent posted load.
     */
    protected AdListener adListener = new AdListener() {
        @Override
        public final void onAdFailedToLoad(int errorId) {
            PerformanceTraceManager.stopTrace(requestTraceId);
            notifyLoadFailed(AdError.create("Admob Interstitial", errorId));
        }

        @Override
        public final void onAdLoaded() {
            AdLog.debug("AdmobInterstitialAdapter", "onAdLoaded()");
            PerformanceTraceManager.stopTrace(requestTraceId);
            // The loaded SDK object is handed to the AdmobInterstitialAd wrapper, and the field is
            // cleared below, so the adapter stops referencing an ad it has already passed on.
            AdmobInterstitialAd adMobInterstitial = new AdmobInterstitialAd(adConfig, interstitialAd);
            List ret = new ArrayList<>();
            ret.add(adMobInterstitial);
            interstitialAd = null;
            notifyAdsLoaded(ret);
        }
    };

    public AdmobInterstitialAdapter(Context context, AdConfig3 adConfig) {
        super(context, adConfig);
    }

    public static void initializeSDK(Application context, Runnable successAction) {
        AdmobInitializer.initialize(context, successAction, SdkRuntime.Handlers.getInstance().mainHandler);
    }

    /**
     * Returns false below Gingerbread, and also when sdkInitialized and huaweiUser are both set on
     * Android N or later; every other case returns true.
     */
    public static boolean initSDK(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            AdLog.debug("AdmobInterstitialAdapter", "create Ad, ADMOB, SDK_INT < GINGERBREAD, Return false!");
            return false;
        } else if (!sdkInitialized || !AdmobInitializer.huaweiUser || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final boolean isSdkInitialized() {
        return AdmobInitializer.isInitialized();
    }

    @Override
    public final void applyDefaultConfig() {
        adConfig.setLoadDefaults(3600, 100, 5);
    }

    @Override
    public final void onLoad() {
        // An empty placement array fails with code 15 before any other check; only placementIds[0]
        // is used later.
        if (adConfig.placementIds.length <= 0) {
            AdLog.error("Admob Interstitial Adapter onLoad() must have plamentId");
            notifyLoadFailed(AdError.create(15));
        } else if (AdmobInitializer.huaweiUser && !Bridge.getInstance().isConsentGranted()) {
            AdLog.warn("AdmobInterstitialAdapter", "GDPR NOT CONSENT HUWEI User can't onLoad ");
            notifyLoadFailed(AdError.create(adConfig.vendor.name, "GDPR NOT CONSENT HUWEI User can't onLoad "));
        } else if (!AdLoadChecker.canLoadAd(context, adConfig.vendor)) {
            notifyLoadFailed(AdError.create(14));
        } else {
            // The InterstitialAd is created and loaded on the main handler, so onLoad returns
            // before the request starts; any throw inside is reported as code 9 with its stack
            // trace.
            SdkRuntime.Handlers.getInstance().mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    try {
                        interstitialAd = new InterstitialAd(context);
                        interstitialAd.setAdUnitId(adConfig.placementIds[0]);
                        interstitialAd.setAdListener(adListener);
                        AdLog.debug("AdmobInterstitialAdapter", "onLoad(), Start Load AdmobInterstitialAd, interstitialAd = " + interstitialAd);
                        AdRequest.Builder builder = new AdRequest.Builder();
                        if (!TextUtils.isEmpty(adConfig.contentUrl)) {
                            builder.setContentUrl(adConfig.contentUrl);
                        }
                        Bundle extras = new Bundle();
                        // The AdMob npa extra set to 1 asks for non-personalized ads whenever
                        // consent has not been granted.
                        if (!Bridge.getInstance().isConsentGranted()) {
                            extras.putString("npa", "1");
                        }
                        // The value "unknow" means no rating is configured, so
                        // max_ad_content_rating is added only for a real value.
                        if (!Bridge.getInstance().maxAdContentRating.equals("unknow")) {
                            extras.putString("max_ad_content_rating", Bridge.getInstance().maxAdContentRating);
                        }
                        builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
                        AdRequest adRequest = builder.build();
                        // Load timing and the trace start right before loadAd, so the listener's
                        // stopTrace covers only the SDK request.
                        markLoadStart();
                        requestTraceId = PerformanceTraceManager.startTraceWithAttribute("adapter_request_async", "vendor", "ADMOBINTERSTITIAL");
                        interstitialAd.loadAd(adRequest);
                    } catch (Throwable t) {
                        notifyLoadFailed(AdError.create(9, "Unexpected exception " + Log.getStackTraceString(t)));
                    }
                }
            });
        }
    }
}
