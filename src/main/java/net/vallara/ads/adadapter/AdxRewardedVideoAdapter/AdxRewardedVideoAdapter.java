/*
 * Relies on DfpRewardedVideoAdapter for all loading, SDK checks and initialization, and changes
 * only the defaults set in applyDefaultConfig.
 */
package net.vallara.ads.adadapter.AdxRewardedVideoAdapter;

import android.app.Application;
import android.content.Context;

import com.drarerix.emoticon.love.screen.AdConfig3;

import net.vallara.ads.adadapter.DfpRewardedVideoAdapter.DfpRewardedVideoAdapter;

public class AdxRewardedVideoAdapter extends DfpRewardedVideoAdapter {
    public AdxRewardedVideoAdapter(Context context, AdConfig3 adConfig) {
        super(context, adConfig);
    }

    public static boolean initSDK(Context context) {
        return DfpRewardedVideoAdapter.initSDK(context);
    }

    public static void initializeSDK(Application context, Runnable successAction) {
        DfpRewardedVideoAdapter.initializeSDK(context, successAction);
    }

    @Override
    public final boolean isSdkInitialized() {
        // The result comes from the DFP implementation; declaring the method final here stops any
        // further subclass from changing it.
        return super.isSdkInitialized();
    }

    @Override
    public final void applyDefaultConfig() {
        // Uses the same defaults as AdmobRewardedVideoAdapter.
        this.adConfig.setLoadDefaults(1800, -1, -1);
    }
}
