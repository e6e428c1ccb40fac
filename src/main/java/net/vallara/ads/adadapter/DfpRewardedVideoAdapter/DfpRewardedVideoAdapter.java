package net.vallara.ads.adadapter.DfpRewardedVideoAdapter;

import android.app.Application;
import android.content.Context;

import com.drarerix.emoticon.love.screen.AdConfig3;

import net.vallara.ads.adadapter.AdmobRewardedVideoAdapter.AdmobRewardedVideoAdapter;

/**
 * DFP rewarded videos come from the same Google Mobile Ads video as AdMob's, so they load through
 * the AdMob rewarded adapter.
 */
public class DfpRewardedVideoAdapter extends AdmobRewardedVideoAdapter {
    public DfpRewardedVideoAdapter(Context context, AdConfig3 adConfig) {
        super(context, adConfig);
    }

    public static boolean initSDK(Context context) {
        return AdmobRewardedVideoAdapter.initSDK(context);
    }

    public static void initializeSDK(Application context, Runnable successAction) {
        AdmobRewardedVideoAdapter.initializeSDK(context, successAction);
    }
}
