/*
 * Handles package-removal broadcasts on API 18 and up. When a package is truly uninstalled, not
 * replaced by an update, it asks NotificationCleanerProvider through ContentResolver.call to drop
 * the package from the unblock list. It then posts work to the UI handler that deletes that
 * package's stored notification rows and refreshes the cleaner notification.
 */
package com.drarerix.emoticon.love.screen.notificationcleaner;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.drarerix.emoticon.love.screen.BaseReceiver;
import com.drarerix.emoticon.love.screen.MainApplication;
import com.drarerix.emoticon.love.screen.NotificationCleanerNotifier;
import com.drarerix.emoticon.love.screen.UiHandler;
import com.drarerix.emoticon.love.screen.notificationcleaner.data.NotificationCleanerProvider;

public class NotificationCleanerReceiver extends BaseReceiver {
    @Override
    public final void handleReceive(Context context, Intent intent) {
        // A null intent, an empty action or a device below JELLY_BEAN_MR2 falls through with no
        // effect.
        if (intent != null && !TextUtils.isEmpty(intent.getAction()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            switch (intent.getAction()) {
                case "android.intent.action.PACKAGE_REMOVED":
                    // REPLACING is true when the removal is part of an update, so only real
                    // uninstalls reach the cleanup below.
                    if (!intent.getBooleanExtra("android.intent.extra.REPLACING", false)) {
                        Uri data = intent.getData();
                        if (data != null) {
                            // For a package: URI the scheme-specific part is the bare package
                            // name, e.g. "package:com.example.app" gives "com.example.app".
                            final String packageName = data.getSchemeSpecificPart();
                            if (!TextUtils.isEmpty(packageName)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("EXTRA_APP_PACKAGE_NAME", packageName);
                                MainApplication.getAppContext().getContentResolver().call(NotificationCleanerProvider.getContentUri(MainApplication.getAppContext()), "METHOD_REMOVE_APP_FROM_UNBLOCK_LIST", null, bundle);
                                // The delete and the notification refresh are queued on the UI
                                // handler, so they start only after the provider call above has
                                // returned; packageName is final so the Runnable can capture it.
                                UiHandler.post(new Runnable() {
                                    public final void run() {
                                        // The package name is bound through the ? placeholder
                                        // rather than concatenated into the selection.
                                        MainApplication.getAppContext().getContentResolver().delete(NotificationCleanerProvider.getNotificationsUri(MainApplication.getAppContext()), "package_name=?", new String[]{packageName});
                                        NotificationCleanerNotifier.showCleanerNotification();
                                    }
                                });
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
