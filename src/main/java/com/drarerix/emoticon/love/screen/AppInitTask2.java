package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.os.HandlerThread;

/**
 * Initializes the Feast manager and related services.
 */
final class AppInitTask2 implements Runnable {
    private final LauncherApplication app;

    AppInitTask2(LauncherApplication application) {
        this.app = application;
    }

    /**
     * Order matters: the listener and uiHandler are assigned before the first task is posted to
     * the handler.
     */
    @Override
    public void run() {
        LauncherApplication application = this.app;
        FeastManager feastManager = FeastManager.getInstance();
        Context context = MainApplication.getAppContext();
        LauncherApplication$10 feastListener = new LauncherApplication$10(application);
        feastManager.context = context.getApplicationContext();
        FeastManager.listener = feastListener;
        // The feed's outcome: the list loaded, or not; the init listener is told either way.
        FeastManager.feastCallback = new FeastCallback() {
            @Override
            public void onSuccess() {
                FeastManager.listener.onFeastInitialize(true);
            }

            @Override
            public void onFail(int errorType, String desc) {
                FeastManager.listener.onFeastInitialize(false);
            }
        };
        // The handler thread is never quit here, so it lives for the rest of the process.
        HandlerThread thread = new HandlerThread("HSFeast");
        thread.start();
        FeastManager.uiHandler = feastManager.new FeastHandler(thread.getLooper());
        FeastManager.uiHandler.post(new InitTask(feastManager, context));
        // This sets the context a second time, now from the application rather than
        // MainApplication.
        FeastManager.getInstance().context = application.getApplicationContext();
        ServiceConfigHolder serviceConfigHolder = ServiceConfigHolder.getInstance();
        ServiceConfig.Builder configBuilder = new ServiceConfig.Builder(application.getApplicationContext());
        serviceConfigHolder.config = new ServiceConfig(configBuilder);
        GameLauncher.getInstance().listener = new LauncherApplication$11(application);
    }
}
