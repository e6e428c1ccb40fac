package com.drarerix.emoticon.love.screen;

/**
 * Runnable that reposts NotificationHelper3's cached notification through showNotification with
 * arguments 0 and 0. It passes the default channel, which NotificationHelper2.createChannel builds
 * from localized strings each time it runs; LocaleChangeTask posts this to the UI thread.
 */
final class NotificationRefreshTask implements Runnable {

    private final NotificationHelper3 manager;

    NotificationRefreshTask(NotificationHelper3 manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.showNotification(0, 0,
                manager.cachedNotification,
                NotificationHelper2.createChannel(NotificationHelper2.CHANNEL_ID_DEFAULT, MainApplication
                        .getAppContext().getResources().getString(R.string.acp), MainApplication
                        .getAppContext().getResources().getString(R.string.acq)));

    }
}
