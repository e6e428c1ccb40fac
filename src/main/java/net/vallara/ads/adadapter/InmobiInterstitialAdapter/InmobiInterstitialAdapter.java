/*
 * Interstitial counterpart of the banner flow, built on the interstitial base adapter. A static
 * version check and an init call hand a singleton SDK the runtime handler, a new Handler and a
 * completion task. Instances request an interstitial from that singleton under their first
 * placement id with themselves as listener, and report availability from its initialized flag. On
 * destroy they unregister the same id and instance after the base teardown.
 */
package net.vallara.ads.adadapter.InmobiInterstitialAdapter;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.drarerix.emoticon.love.screen.AdAdapterContract.AdHolder;
import com.drarerix.emoticon.love.screen.AdAdapterContract.Adapter;
import com.drarerix.emoticon.love.screen.AdConfig3;
import com.drarerix.emoticon.love.screen.AdError;
import com.drarerix.emoticon.love.screen.AdLog;
import com.drarerix.emoticon.love.screen.InmobiInterstitialHolder;
import com.drarerix.emoticon.love.screen.InmobiInterstitialSdk;
import com.drarerix.emoticon.love.screen.SdkRuntime;

import net.vallara.ads.base.AcbInterstitialAdapter;

public class InmobiInterstitialAdapter extends AcbInterstitialAdapter implements Adapter {

    public static boolean initSDK(Context application) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return true;
        } else {
            AdLog.i("InmobiInterstitialAdapter", "Failed to init Inmobi Interstitial Sdk, Android must be IceCreamSandwich or later.");
            return false;
        }
    }

    public static void initializeSDK(Application application, Runnable completeTask) {
        InmobiInterstitialSdk.getInstance().init(application, SdkRuntime.Runtime.getInstance().handler, new Handler(), completeTask);
    }

    public InmobiInterstitialAdapter(Context context, AdConfig3 config) {
        super(context, config);
    }

    @Override
    public final boolean isAvailable() {
        return InmobiInterstitialSdk.getInstance().initialized;
    }

    @Override
    public final AdHolder createAdHolder(AdConfig3 config) {
        return new InmobiInterstitialHolder(config);
    }

    @Override
    public final void configureLoader() {
        config.setLoadParams(9000, 100, 5);
    }

    @Override
    public final void loadAd() {
        // An empty or null placement fails with code 15, with no message, before any SDK request
        // is made.
        if (!TextUtils.isEmpty(config.placementIds[0])) {
            InmobiInterstitialSdk.getInstance().requestInterstitial(config.placementIds[0], this);
        } else {
            loadFailed(AdError.create(15));
        }
    }

    @Override
    public final void destroy() {
        // Base teardown runs first; then the singleton drops this instance's registration for the
        // same first placement id it was requested under, so it is no longer called back.
        super.destroy();
        InmobiInterstitialSdk.getInstance().unregisterInterstitial(config.placementIds[0], this);
    }
}
