package com.drarerix.emoticon.love.screen;

/**
 * The remote-config (autopilot) client's settings: the config file it starts from.
 */
public final class AutopilotSettings {
    public static String configFileName;

    private AutopilotSettings() {
    }
}
