package com.drarerix.emoticon.love.screen;

/** The screen went off: the app's screen events go out (ScreenEventHandler rests its receivers later). */
final class ScreenOffListener implements ScreenSettings.ScreenStateListener {
    ScreenOffListener(LauncherApplication app) {
    }

    @Override
    public void onScreenStateChanged() {
        EventBus.post("screen_off");
    }
}
