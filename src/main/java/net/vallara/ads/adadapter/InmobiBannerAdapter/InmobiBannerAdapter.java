/*
 * Connects the shared ad-wrapper flow to a banner SDK singleton. The static methods check the OS
 * version and start the singleton's init with the runtime handler, a new Handler and a completion
 * task. Each instance asks the singleton for a banner under its first placement id, passing itself
 * as the callback target, and on destroy unregisters that same id and instance. Availability is
 * just the singleton's initialized flag, so loads depend on that init having finished.
 */
package net.vallara.ads.adadapter.InmobiBannerAdapter;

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
import com.drarerix.emoticon.love.screen.AdWrapper;
import com.drarerix.emoticon.love.screen.InmobiBannerHolder;
import com.drarerix.emoticon.love.screen.InmobiBannerSdk;
import com.drarerix.emoticon.love.screen.SdkRuntime;

public class InmobiBannerAdapter extends AdWrapper implements Adapter{

    /**
     * Returns false and logs only when the OS is below Ice Cream Sandwich; the context argument is
     * not used.
     */
    public static boolean initSDK(Context application) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return true;
        } else {
            AdLog.i("InmobiBannerAdapter", "Failed to init Inmobi Banner Sdk, Android must be IceCreamSandwich or later.");
            return false;
        }
    }

    public static void initializeSDK(Application application, Runnable completeTask) {
        InmobiBannerSdk.getInstance().init(application, SdkRuntime.Runtime.getInstance().handler, new Handler(), completeTask);
    }

    public InmobiBannerAdapter(Context context, AdConfig3 config) {
        super(context, config);
    }

    @Override
    public final boolean isAvailable() {
        return InmobiBannerSdk.getInstance().initialized;
    }

    @Override
    public final AdHolder createAdHolder(AdConfig3 config) {
        return new InmobiBannerHolder(this.config);
    }

    @Override
    public final void configureLoader() {
        config.setLoadParams(9000, 100, 5);
    }

    @Override
    public final void loadAd() {
        // Only the first placement id is used; an empty or null id fails at once with code 15 and
        // the message "placement is empty", without reaching the SDK.
        if (!TextUtils.isEmpty(config.placementIds[0])) {
            InmobiBannerSdk.getInstance().requestBanner(config.placementIds[0], this);
        } else {
            loadFailed(AdError.create(15, "placement is empty"));
        }
    }

    @Override
    public final void destroy() {
        super.destroy();
        InmobiBannerSdk.getInstance().unregisterBanner(config.placementIds[0], this);
    }

    @Override
    public final AdConfig3 getConfig() {
        return config;
    }
}
