package com.drarerix.emoticon.love.screen;

/**
 * Warnings about how the app uses the ad SDK (e.g. an ad shown without an ad chance): logged, and
 * kept as the last warning of its type.
 */
public final class AdWarningLogger {
    public enum Type {
        AD_CHANCE_WARNING
    }

    private AdWarningLogger() {
    }

    public static void log(String message, Type type) {
        AdLog.warn("AdWarning", type + ": " + message);
        AppContext3.getPreferences().edit().putString("last_warning_" + type.name(), message).apply();
    }
}
