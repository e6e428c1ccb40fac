/*
 * Picks which of two charging-screen implementations is active from remote config flags. It
 * compares the plugin's version code against a remote threshold, which defaults to 412.
 */
package com.drarerix.emoticon.love.screen;

public final class ChargingScreenGate {

    public static boolean isLegacyChargingScreenEnabled() {
        // Legacy requires a version below the threshold and improved requires at or above it, so
        // with a stable threshold at most one gate is open.
        return RemoteConfig.getBoolean(false, "Application", "ChargingReport", "MasterSwitch") 
                && MainApplication.getPluginInfo().versionCode < RemoteConfig.getInt(412, "Application", "ChargingImprover", "FirstVersionCode");
    }

    public static boolean isImprovedChargingScreenEnabled() {
        return RemoteConfig.getBoolean(false, "Application", "ChargingImprover", "Enabled") 
                && MainApplication.getPluginInfo().versionCode >= RemoteConfig.getInt(412, "Application", "ChargingImprover", "FirstVersionCode");
    }
}
