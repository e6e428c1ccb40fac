package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.os.Bundle;

import net.vallara.ads.base.FrequencyCapProvider;

/**
 * Asks the frequency cap provider whether the adapter may load an ad and records the load.
 */
public final class AdLoadChecker {

    /**
     * Loading is allowed only when a result bundle comes back with CanLoadAd true; a null result
     * counts as a refusal.
     */
    public static boolean canLoadAd(Context appContext, AdapterConfig adapterConfig) {
        Bundle f = new Bundle();
        f.putSerializable("adapterconfig", adapterConfig);

        Bundle result = RemoteCaller.call(appContext,
                FrequencyCapProvider.contentUri(appContext), "canLoadAdAndRecordLoadingAd", f);

        return result != null && result.getBoolean("CanLoadAd");
    }

}
