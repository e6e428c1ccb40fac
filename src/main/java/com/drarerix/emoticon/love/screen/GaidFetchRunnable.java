/*
 * Looks up the device advertising id through the Google Play services AdvertisingIdClient when
 * run, and reports the result to the callback. The callback gets onSuccess with the id, or
 * onFailure wrapping an I/O, unavailable or repairable Play services error, or a null info. The
 * lookup blocks, so run belongs on a background thread, and the callbacks fire on whatever thread
 * ran it.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public final class GaidFetchRunnable implements Runnable {
    final Context context;
    final AdvertisingIdHelper.GaidCallback callback;

    public GaidFetchRunnable(Context context, AdvertisingIdHelper.GaidCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void run() {
        final AdvertisingIdClient.Info adInfo;
        try {
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (IOException exception) {
            callback.onFailure(new Exception(exception));
            return;
        } catch (GooglePlayServicesNotAvailableException exception) {
            callback.onFailure(new Exception(exception));
            return;
        } catch (GooglePlayServicesRepairableException exception) {
            exception.printStackTrace();
            callback.onFailure(new Exception(exception));
            return;
        }
        // Each checked failure path returns right after calling onFailure, so reaching this point
        // means the lookup returned normally.
        if (null != adInfo) {
            callback.onSuccess(adInfo.getId());
        } else {
            callback.onFailure(new Exception("Failed to get gaid."));
        }
    }
}
