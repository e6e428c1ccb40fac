/*
 * Adapts AdMob rewarded video loading to AdWrapper by handing requests to the shared
 * AdmobRewardedVideoManager singleton instead of calling the SDK directly. onLoad registers this
 * adapter under the manager's requestKey and onCancel removes it again. As a
 * RewardedAdLoader.Client it supplies its config and builds AdmobRewardedVideoAd objects for
 * loaded results. The static initSDK and initializeSDK methods gate and start the manager's
 * initialization.
 */
package net.vallara.ads.adadapter.AdmobRewardedVideoAdapter;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.drarerix.emoticon.love.screen.AdmobRewardedVideoManager;
import com.drarerix.emoticon.love.screen.AdmobRewardedVideoAd;
import com.drarerix.emoticon.love.screen.AdWrapper;
import com.drarerix.emoticon.love.screen.AdError;
import com.drarerix.emoticon.love.screen.RewardedAdLoader;
import com.drarerix.emoticon.love.screen.AdConfig3;
import com.drarerix.emoticon.love.screen.SdkRuntime;
import com.drarerix.emoticon.love.screen.AdLog;
import com.drarerix.emoticon.love.screen.LogManager2;

public class AdmobRewardedVideoAdapter extends AdWrapper implements RewardedAdLoader.Client {
    public AdmobRewardedVideoAdapter(Context context, AdConfig3 adConfig) {
        super(context, adConfig);
    }

    public static void initializeSDK(Application context, Runnable successAction) {
        // If initSDK rejects the environment, the success action still runs at once, so callers
        // waiting on initialization are not left hanging.
        if (!initSDK(context)) {
            if (successAction != null) {
                successAction.run();
            }
            return;
        }
        // new Handler() binds to the calling thread's Looper, so this call needs a thread that has
        // one.
        AdmobRewardedVideoManager.getInstance().initialize(context, SdkRuntime.Handlers.getInstance().mainHandler, new Handler(), successAction);
    }

    public static boolean initSDK(Context context) {
        // Touching the two SDK classes forces them to load; a linkage Error, such as the classes
        // being absent, makes the method return false.
        try {
            RewardedVideoAd.class.getSimpleName();
            RewardedVideoAdListener.class.getSimpleName();
        } catch (Error e) {
            // Logging is guarded too, so a failure while logging still yields false.
            try {
                LogManager2.getInstance().logException(e);
                return false;
            } catch (Throwable th) {
                return false;
            }
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            AdLog.debug("AdmobRewardAdapter", "create Ad, ADMOB, SDK_INT < GINGERBREAD, Return false!");
            return false;
        }
        return true;
    }

    @Override
    public boolean isSdkInitialized() {
        return AdmobRewardedVideoManager.getInstance().initialized;
    }

    @Override
    public void applyDefaultConfig() {
        adConfig.setLoadDefaults(1800, -1, -1);
    }

    @Override
    public final void onLoad() {
        if (adConfig.placementIds.length <= 0) {
            AdLog.error("Admob reward Adapter onLoad() must have plamentId");
            notifyLoadFailed(AdError.create(15));
            return;
        }
        // The same requestKey is used in onCancel, so removeRequest finds this adapter again.
        AdmobRewardedVideoManager.getInstance().addRequest(AdmobRewardedVideoManager.requestKey, this);
    }

    @Override
    public final void onCancel() {
        // The base cancel runs first, then the adapter is unregistered from the manager.
        super.onCancel();
        AdLog.info("AdmobRewardAdapter", "Admob reward adapter cancelled");
        AdmobRewardedVideoManager.getInstance().removeRequest(AdmobRewardedVideoManager.requestKey, this);
    }

    @Override
    public final RewardedAdLoader.LoadedAd createLoadedAd(AdConfig3 adConfig) {
        return new AdmobRewardedVideoAd(adConfig);
    }

    @Override
    public final AdConfig3 getAdConfig() {
        return this.adConfig;
    }
}
