/*
 * Loads a Criteo banner for a numeric zone id and reports it through the express adapter
 * callbacks. onLoad validates the placement and configures a new CriteoBannerLoader with the
 * context, zone id and shared requestListener. It may then start the Criteo SDK with a publisher
 * SDK name before calling load. The listener turns fetch and failure events into notifyAdsLoaded
 * or notifyLoadFailed, stopping the trace begun in onLoad. It forwards click and display events to
 * the CriteoBannerAd created on fetch.
 */
package net.vallara.ads.adadapter.CriteoBannerAdapter;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.drarerix.emoticon.love.screen.CriteoAdEvents;
import com.drarerix.emoticon.love.screen.CriteoSettings;
import com.drarerix.emoticon.love.screen.CriteoStarter;
import com.drarerix.emoticon.love.screen.CriteoStartOptions;
import com.drarerix.emoticon.love.screen.CriteoBannerLoader;
import com.drarerix.emoticon.love.screen.CriteoInitializer;
import com.drarerix.emoticon.love.screen.CriteoBannerAd;
import com.drarerix.emoticon.love.screen.AdError;
import com.drarerix.emoticon.love.screen.AdConfig3;
import com.drarerix.emoticon.love.screen.AdLoadChecker;
import com.drarerix.emoticon.love.screen.PerformanceTraceManager;
import com.drarerix.emoticon.love.screen.SdkRuntime;
import com.drarerix.emoticon.love.screen.AdLog;

import java.util.ArrayList;
import java.util.List;

import net.vallara.ads.base.AcbExpressAdapter;

public class CriteoBannerAdapter extends AcbExpressAdapter {
    private static final String logTag = CriteoBannerAdapter.class.getSimpleName();
    private CriteoBannerLoader criteoRequest;
    private CriteoBannerAd criteoBanner;
    private String requestTraceId;
    /**
     * The listener reads criteoRequest and requestTraceId, which onLoad sets before load is
     * called.
     */
    private CriteoAdEvents.Listener requestListener = new CriteoAdEvents.Listener() {
        @Override
        public final void onAdFetched() {
            AdLog.debug("CriteoSDK", "onAdFetched");
            PerformanceTraceManager.stopTrace(requestTraceId);
            List ret = new ArrayList<>();
            // The banner wraps the same loader that fetched it and is kept in criteoBanner, so
            // later click and display events reach it.
            criteoBanner = new CriteoBannerAd(adConfig, criteoRequest);
            ret.add(criteoBanner);
            notifyAdsLoaded(ret);
        }

        // Request, filtered and no-ad events are only logged; they neither stop the trace nor
        // report a result.
        @Override
        public final void onAdRequest() {
            AdLog.debug("CriteoSDK", "onAdRequest");
        }

        @Override
        public final void onAdRequestFiltered() {
            AdLog.debug("CriteoSDK", "onAdRequestFiltered");
        }

        @Override
        public final void onAdRequestFailed() {
            PerformanceTraceManager.stopTrace(requestTraceId);
            AdLog.debug("CriteoSDK", "onAdRequestFailed");
            notifyLoadFailed(AdError.create(logTag, "Ad Request Failed"));
        }

        @Override
        public final void onAdDisplayNoAd() {
            AdLog.debug("CriteoSDK", "onAdDisplayNoAd");
        }

        @Override
        public final void onAdClicked() {
            AdLog.debug("CriteoSDK", "onAdClicked");
            criteoBanner.notifyClicked();
        }

        @Override
        public final void onAdDisplayed() {
            AdLog.debug("CriteoSDK", "onAdDisplayed");
            criteoBanner.notifyDisplayed();
        }
    };

    public CriteoBannerAdapter(Context context, AdConfig3 adConfig) {
        super(context, adConfig);
    }

    @SuppressLint("ObsoleteSdkInt")
    public static boolean initSDK(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            AdLog.debug(logTag, "Failed to init Criteo Interstitial SDK, Android must be GINGERBREAD or later.");
            return false;
        }
        return true;
    }

    public static void initializeSDK(Application context, Runnable successAction) {
        // Unlike the AdMob adapters, this initialization runs on the worker handler.
        CriteoInitializer.initialize(context, successAction, SdkRuntime.Handlers.getInstance().workerHandler);
    }

    @Override
    public final boolean isSdkInitialized() {
        return CriteoInitializer.isInitialized();
    }

    @Override
    public final void applyDefaultConfig() {
        this.adConfig.setLoadDefaults(3600, 0, 5);
    }

    @Override
    public final void onLoad() {
        if (this.adConfig.placementIds.length <= 0) {
            AdLog.warn(logTag, "onLoad() must have plamentId");
            notifyLoadFailed(AdError.create(15));
        } else if (!AdLoadChecker.canLoadAd(this.context, this.adConfig.vendor)) {
            notifyLoadFailed(AdError.create(14));
        } else {
            // Each load call creates a new loader and replaces the earlier one, so fetch callbacks
            // wrap the latest request.
            this.criteoRequest = new CriteoBannerLoader(this.context);
            try {
                markLoadStart();
                requestTraceId = PerformanceTraceManager.startTraceWithAttribute("adapter_request_async", "vendor", "CRITEOBANNER");
                CriteoBannerLoader init = this.criteoRequest;
                Context context = this.context;
                // The placement id must parse as an int, and re-stringifying normalizes it: " 0042
                // " becomes "42". A non-number throws into the catch below.
                String appId = String.valueOf(Integer.parseInt(this.adConfig.placementIds[0].trim()));
                CriteoAdEvents.Listener listener = this.requestListener;
                init.context = context;
                init.zoneId = appId;
                init.listener = listener;
                // If settings exist, the SDK starts only when useSdkName is set and sdkName is
                // non-null, using that name; with no settings it starts with "PublisherSDK". Both
                // paths set enabled to false.
                if (CriteoSettings.current != null) {
                    if (CriteoSettings.current.useSdkName && CriteoSettings.current.sdkName != null) {
                        CriteoStartOptions options = new CriteoStartOptions();
                        options.enabled = false;
                        options.sdkName = CriteoSettings.current.sdkName;
                        CriteoStarter.start(context, options);
                    }
                } else {
                    CriteoStartOptions options = new CriteoStartOptions();
                    options.enabled = false;
                    options.sdkName = "PublisherSDK";
                    CriteoStarter.start(context, options);
                }
            } catch (Throwable e) {
                notifyLoadFailed(AdError.create(9, "Unexpected exception Plament Id Error:" + this.adConfig.placementIds[0]));
                return;
            }
            // load is called outside the try, so exceptions from it are not turned into a load
            // failure here.
            criteoRequest.load();
        }
    }
}
