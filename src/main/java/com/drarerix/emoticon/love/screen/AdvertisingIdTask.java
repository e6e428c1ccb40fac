/*
 * Looks up the device advertising ID through Google Play services and reports it to a callback.
 * The ID comes back as a string through onSuccess, and every failure comes back as an Exception
 * through onError.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.IOException;

public final class AdvertisingIdTask implements Runnable {
    final Context context;
    final AdvertisingIdHelper.AdvertisingIdCallback callback;

    public AdvertisingIdTask(Context context, AdvertisingIdHelper.AdvertisingIdCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Context context = this.context;
        AdvertisingIdHelper.AdvertisingIdCallback callback = this.callback;
        AdvertisingIdClient.Info adInfo = null;
        try {
            // This call blocks while it talks to Play services, so run() must be executed off the
            // main thread.
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (IOException e) {
            // Each checked failure is wrapped in a plain Exception and reported. The return stops
            // the success check below from also calling the callback.
            callback.onError(new Exception(e));
            return;
        } catch (GooglePlayServicesNotAvailableException e) {
            callback.onError(new Exception(e));
            return;
        } catch (GooglePlayServicesRepairableException e) {
            ThrowableExtension.printStackTrace(e);
            callback.onError(new Exception(e));
            return;
        }
        // A null info object is reported as an error rather than passing a null ID to onSuccess.
        if (adInfo != null) {
            callback.onSuccess(adInfo.getId());
        } else {
            callback.onError(new Exception("Failed to get gaid."));
        }
    }
}
