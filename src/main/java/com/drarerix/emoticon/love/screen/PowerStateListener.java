package com.drarerix.emoticon.love.screen;

/** The screen came on: the app's screen events go out (ScreenEventHandler turns its receivers back on). */
final class PowerStateListener implements ScreenSettings.ScreenStateListener {
    PowerStateListener(LauncherApplication app) {
    }

    @Override
    public void onScreenStateChanged() {
        EventBus.post("screen_on");
    }
}
