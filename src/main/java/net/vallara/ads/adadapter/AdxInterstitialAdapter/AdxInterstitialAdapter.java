/*
 * Reuses the DFP interstitial loading path unchanged and overrides only the SDK checks,
 * initialization and load defaults. The environment check delegates to DfpInterstitialAdapter,
 * while initialization and its status go through the shared AdmobInitializer on the main handler.
 */
package net.vallara.ads.adadapter.AdxInterstitialAdapter;

import android.app.Application;
import android.content.Context;

import com.drarerix.emoticon.love.screen.AdmobInitializer;
import com.drarerix.emoticon.love.screen.AdConfig3;
import com.drarerix.emoticon.love.screen.SdkRuntime;

import net.vallara.ads.adadapter.DfpInterstitialAdapter.DfpInterstitialAdapter;

public class AdxInterstitialAdapter extends DfpInterstitialAdapter {
    public AdxInterstitialAdapter(Context context, AdConfig3 adConfig) {
        super(context, adConfig);
    }

    public static boolean initSDK(Context context) {
        return DfpInterstitialAdapter.initSDK(context);
    }

    public static void initializeSDK(Application context, Runnable successAction) {
        AdmobInitializer.initialize(context, successAction, SdkRuntime.Handlers.getInstance().mainHandler);
    }

    @Override
    public final boolean isSdkInitialized() {
        return AdmobInitializer.isInitialized();
    }

    @Override
    public final void applyDefaultConfig() {
        // Uses the same load defaults as AdmobInterstitialAdapter.
        this.adConfig.setLoadDefaults(3600, 100, 5);
    }
}
