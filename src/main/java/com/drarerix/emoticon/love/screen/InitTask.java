/*
 * Start-up Runnable. It sets up logging, sets the event ratio to a starting value of 100 and
 * starts a separate thread for the advertising id lookup. Whether that lookup succeeds or fails,
 * gaid is set (empty on error) and uiHandler gets what 1, which starts the list load.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;

public final class InitTask implements Runnable {

    final FeastManager feastManager;
    final Context context;

    public InitTask(FeastManager feastManager, Context context) {
        this.feastManager = feastManager;
        this.context = context;
    }

    @Override
    public void run() {
        FeastManager.initLogger();
        FeastConfig.getInstance().setEventRatio(context, 100);
        AdvertisingIdHelper.AdvertisingIdCallback advertisingIdCallback = new AdvertisingIdHelper.AdvertisingIdCallback() {
            @Override
            public void onSuccess(String s) {
                LibLogger.debug("initGaid", "onSuccess", s);
                FeastConfig.getInstance().gaid = s;
                FeastManager.uiHandler.sendEmptyMessage(1);
            }

            @Override
            public void onError(Exception e) {
                LibLogger.debug("initGaid", "onFail", e.toString());
                FeastConfig.getInstance().gaid = "";
                FeastManager.uiHandler.sendEmptyMessage(1);
            }
        };
        new Thread(new AdvertisingIdTask(context, advertisingIdCallback)).start();
        // Runs on the current thread without waiting for the id thread, so it may finish before or
        // after gaid is set.
        FeastManager.uploadCachedEvents(context);
    }

}
