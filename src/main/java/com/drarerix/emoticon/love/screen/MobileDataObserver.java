/*
 * ContentObserver for the "mobile_data" setting. register() and unregister() attach it to and
 * detach it from the application's content resolver. Each change is forwarded on the UI thread as
 * an "action_data_change" intent to NotificationHelper3 and as an event-bus post.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Intent;
import android.database.ContentObserver;
import android.provider.Settings;

/**
 * 移动数据状态 (开 / 关) 监听
 */

public final class MobileDataObserver extends ContentObserver implements ReceiverLifecycle {

    public MobileDataObserver() {
        // With a null Handler, onChange is delivered on a binder thread, which is why the handling
        // below is posted to the UI thread.
        super(null);
    }

    @Override
    public void onChange(boolean selfChange) {
        UiHandler.runOnUiThread(() -> {
            // Calls NetworkUtils.isConnected(-1) before the notification helper handles the change
            // intent.
            NetworkUtils.isConnected(-1);
            Intent intent = new Intent("action_data_change");
            NotificationHelper3.getInstance().handleIntent(
                    MainApplication.getAppContext(), intent);
            EventBus.post("notification.mobile.data.change");
        });
    }

    @Override
    public void register() {
        // The setting is looked up under Settings.Global or Settings.Secure depending on this
        // flag; true makes changes to descendant URIs report here too.
        if (FeatureFlags2.useGlobalSettings) {
            LauncherApplication.getInstance().getContentResolver().registerContentObserver(
                    Settings.Global.getUriFor("mobile_data"), true, this);
        } else {
            LauncherApplication.getInstance().getContentResolver().registerContentObserver(
                    Settings.Secure.getUriFor("mobile_data"), true, this);
        }
    }

    @Override
    public void unregister() {
        LauncherApplication.getInstance().getContentResolver().unregisterContentObserver(this);
    }
}
