/*
 * Loads one MoPub static native ad and wraps it in a NativeAdWrapper for the caller. onLoad
 * validates the placement ids and AdLoadChecker. It then posts a runnable to the main handler that
 * builds a MoPubNative with a network listener, registers a static renderer and sends a request
 * naming the wanted assets and any keywords. The listener stops the performance trace begun just
 * before the request and accepts only a StaticNativeAd. release runs the superclass cleanup and
 * then destroys the loader on the main handler.
 */
package net.vallara.ads.adadapter.MopubNativeAdapter;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.StaticNativeAd;
import com.mopub.nativeads.ViewBinder;
import com.drarerix.emoticon.love.screen.AdConfig3;
import com.drarerix.emoticon.love.screen.AdErrorCode;
import com.drarerix.emoticon.love.screen.AdKeywords;
import com.drarerix.emoticon.love.screen.AdLoadChecker;
import com.drarerix.emoticon.love.screen.AdLog;
import com.drarerix.emoticon.love.screen.AdWrapper;
import com.drarerix.emoticon.love.screen.NativeAdWrapper;
import com.drarerix.emoticon.love.screen.PerformanceTraceManager;
import com.drarerix.emoticon.love.screen.SdkInitializer;
import com.drarerix.emoticon.love.screen.ThreadUtils;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public class MopubNativeAdapter extends AdWrapper {

    /**
     * Passes the callback to SdkInitializer together with the shared main-thread handler from
     * ThreadUtils.
     */
    public static void initializeSDK(final Application context, final Runnable success) {
        SdkInitializer.initialize(context, success, ThreadUtils.sHolder.get().mainHandler);
    }

    /**
     * Created in the posted runnable of each onLoad call and destroyed by release; every load
     * replaces the previous reference.
     */
    private MoPubNative loader;
    private String trackingId;

    /**
     * Checks only the platform level: below API 16 it logs and returns false.
     */
    public static boolean initSDK(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            AdLog.e("Failed to Create Ad, The Android version " +
                "wasn't supported! Mopub support version is 16");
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
        // Only placementIds[0] is used, so an empty array is rejected before anything is posted.
        if (this.config.placementIds.length <= 0) {
            AdLog.e("Mopub adapter must have PlamentId");
            notifyFailed(AdErrorCode.create(15));
            return;
        }

        if (!AdLoadChecker.canLoadAd(context, config.vendor)) {
            notifyFailed(AdErrorCode.create(14));
            return;
        }

        // All MoPub calls run inside this runnable on the main handler, so onLoad returns before
        // the loader exists.
        ThreadUtils.sHolder.get().mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    loader = new MoPubNative(context, config.placementIds[0], new MoPubNative.MoPubNativeNetworkListener() {
                        @Override
                        public void onNativeLoad(NativeAd nativeAd) {
                            PerformanceTraceManager.stopTrace(trackingId);
                            // A null ad, or one whose base ad is not a StaticNativeAd, is reported
                            // as a failure rather than being wrapped.
                            if (nativeAd != null && nativeAd.getBaseNativeAd() instanceof StaticNativeAd) {
                                AdLog.i("MopubAdapter_TAG", "mopub nativead load success");
                                NativeAdWrapper adWrapper = new NativeAdWrapper(config, context, nativeAd);
                                List ads = new ArrayList<>();
                                ads.add(adWrapper);
                                notifyLoaded(ads);
                            } else {
                                AdLog.w("onLoad().onNativeLoad() nativeAd null");
                                notifyFailed(AdErrorCode.create(0, "Expected StaticNativeAd but is not"));
                            }
                        }

                        @Override
                        public void onNativeFail(NativeErrorCode errorCode) {
                            PerformanceTraceManager.stopTrace(trackingId);
                            // Reports the failure under the configured vendor name, using the SDK
                            // error code's text.
                            notifyFailed(AdErrorCode.create(config.vendor.name,
                                    errorCode.toString()));
                        }
                    });
                } catch (Throwable t) {
                    // If the loader cannot be built, the method returns here, so the request code
                    // below never touches a loader that was not constructed.
                    notifyFailed(AdErrorCode.create(9,
                            "Unexpected exception " + Log.getStackTraceString(t)));
                    return;
                }

                // The request asks only for the title, text, main image, call-to-action text and
                // icon.
                EnumSet<RequestParameters.NativeAdAsset> assets =
                        EnumSet.of(RequestParameters.NativeAdAsset.TITLE,
                                RequestParameters.NativeAdAsset.TEXT,
                                RequestParameters.NativeAdAsset.MAIN_IMAGE,
                                RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT,
                                RequestParameters.NativeAdAsset.ICON_IMAGE);
                RequestParameters.Builder builder = new RequestParameters.Builder().desiredAssets(assets);
                String keywords = AdKeywords.format(config.keywords);
                // Keywords are attached only when the formatted string is non-empty.
                if (!TextUtils.isEmpty(keywords)) {
                    AdLog.d("MopubNative", "keywords" + keywords);
                    builder.keywords(keywords);
                }
                RequestParameters params = builder.build();

                ViewBinder viewBinder = new ViewBinder.Builder(0).build();
                MoPubStaticNativeAdRenderer renderer = new MoPubStaticNativeAdRenderer(viewBinder);
                // The renderer is registered before makeRequest so that it is in place when the
                // SDK builds the ad.
                loader.registerAdRenderer(renderer);
                try {
                    // Exceptions thrown by beforeRequest or makeRequest become a failure carrying
                    // the stack trace.
                    beforeRequest();
                    trackingId = PerformanceTraceManager.startTraceWithAttribute("adapter_request_async", "vendor", "MOPUBNATIVE");
                    loader.makeRequest(params);
                } catch (Exception e) {
                    notifyFailed(AdErrorCode.create(9,
                            "Unexpected exception " + Log.getStackTraceString(e)));
                }
            }
        });
    }

    @Override
    public final void release() {
        // The superclass cleanup runs first. The loader is destroyed later on the main handler,
        // after any load runnable already queued there.
        super.release();
        ThreadUtils.sHolder.get().mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (loader != null) {
                    loader.destroy();
                    loader = null;
                }
            }
        });
    }

    /**
     * Passes the context and config straight to AdWrapper; nothing is registered with
     * SdkInitializer here.
     */
    public MopubNativeAdapter(Context application, AdConfig3 variation) {
        super(application, variation);
    }

}
