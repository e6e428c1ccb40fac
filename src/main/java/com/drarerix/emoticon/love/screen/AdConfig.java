package com.drarerix.emoticon.love.screen;

import android.content.SharedPreferences;
import android.os.Bundle;

/**
 * Records, for each placement, the outcome of its last ad chance (whether the screen had an ad
 * to show) and whether the app has it turned on, and reports each chance as an event.
 */
public final class AdConfig {
    private AdConfig() {
    }

    private static SharedPreferences prefs() {
        return AppContext3.getPreferences();
    }

    /** Records one ad chance of placement: whether an ad was there to show. */
    public static void logAdChance(String placement, boolean hasAd) {
        prefs().edit().putBoolean("ad_chance_" + placement, hasAd)
                .putInt("ad_chance_count_" + placement, getChanceCount(placement) + 1).apply();
        Bundle params = new Bundle();
        params.putString("placement_name", placement);
        params.putString("has_ad", String.valueOf(hasAd));
        AnalyticsBridge.Holder.getInstance().logEvent("AcbAdsChance", params);
    }

    public static boolean lastChanceHadAd(String placement) {
        return prefs().getBoolean("ad_chance_" + placement, false);
    }

    public static int getChanceCount(String placement) {
        return prefs().getInt("ad_chance_count_" + placement, 0);
    }

    public static void setShown(String placement, boolean shown) {
        logAdChance(placement, shown);
    }

    public static void setAdShown(String placement, boolean shown) {
        logAdChance(placement, shown);
    }

    public static void setPlacementShown(String placement, boolean shown) {
        logAdChance(placement, shown);
    }

    public static void recordShown(String placement, boolean shown) {
        logAdChance(placement, shown);
    }

    public static void recordShowResult(String placement, boolean shown) {
        logAdChance(placement, shown);
    }

    public static void setAdState(String placement, boolean shown) {
        logAdChance(placement, shown);
    }

    public static void showAd(String placement, boolean shown) {
        logAdChance(placement, shown);
    }

    /** Turns a placement on or off; a placement is on until turned off. */
    public static void setEnabled(String placement, boolean enabled) {
        prefs().edit().putBoolean("ad_enabled_" + placement, enabled).apply();
    }

    public static void setEnabledFor(String placement, boolean enabled) {
        setEnabled(placement, enabled);
    }

    public static void setPlacementEnabled(String placement, boolean enabled) {
        setEnabled(placement, enabled);
    }

    public static boolean isEnabled(String placement) {
        return prefs().getBoolean("ad_enabled_" + placement, true);
    }
}
