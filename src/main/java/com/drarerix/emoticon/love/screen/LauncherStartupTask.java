package com.drarerix.emoticon.love.screen;

/**
 * Made as the launcher starts: it waits for the start's consent alert step to complete
 * ("NOTIFICATION_GDPR_ALERT_COMPLETED") and then lets the launcher's guides show, the queued one
 * first, unless the launcher is gone by then.
 */
public final class LauncherStartupTask implements ResultListener {
    private final Launcher launcher;

    public LauncherStartupTask(Launcher launcher) {
        this.launcher = launcher;
        EventBus.addObserver("NOTIFICATION_GDPR_ALERT_COMPLETED", this);
    }

    @Override
    public void onResult(String event, ScreenResult result) {
        EventBus.removeObserver(this);
        if (!launcher.isDestroyed()) {
            GuideManager.getInstance().refresh();
        }
    }
}
