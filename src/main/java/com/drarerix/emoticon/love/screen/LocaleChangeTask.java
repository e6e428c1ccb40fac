package com.drarerix.emoticon.love.screen;

import android.content.Context;

import java.util.Locale;

/**
 * Runnable that syncs NotificationHelper3 with the device locale, refreshes it, and then reposts
 * its notification on the UI thread through NotificationRefreshTask.
 */
final class LocaleChangeTask implements Runnable {

    private final NotificationHelper3 manager;

    private final Context context;

    LocaleChangeTask(NotificationHelper3 manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        final Locale locale = DisplayUtils2.getLocale(context);
        // Caches are dropped only when a previous locale was recorded and differs, so the first
        // run (currentLocale null) just records the locale without clearing anything.
        if (manager.currentLocale != null && !manager.currentLocale.equals(locale)) {
            manager.cachedViews = null;
            manager.cachedNotification = null;
            manager.clearCache();
        }
        manager.currentLocale = locale;
        manager.refresh(this.context);
        UiHandler.runOnUiThread(new NotificationRefreshTask(manager));
    }
}
