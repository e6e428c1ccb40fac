package com.drarerix.emoticon.love.screen;

/**
 * The attribution report of a user who updated from an old version: sent once, two minutes after
 * the start, with the install type the attribution gives now.
 */
final class LauncherApplication$6 implements Runnable {
    private final LauncherApplication app;

    LauncherApplication$6(LauncherApplication app) {
        this.app = app;
    }

    @Override
    public void run() {
        AttributionProvider.AttributionInfo info = AttributionProvider.getAttribution(app);
        LauncherApplication.reportAttribution(info.acquisitionType.name(), info);
    }
}
