/*
 * Implements SearchEngine from remote configuration keyed by the device's country code. Every
 * getter calls loadEngineConfig again and uses the first configured entry. When no entry exists,
 * the getters fall back to an empty string, an empty array or icon id 0.
 */
package com.drarerix.emoticon.love.screen;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class SearchEngineImpl implements SearchEngine {
    @Override
    public final String getName() {
        return isAvailable() ? loadEngineConfig().get("Name") : "";
    }

    @Override
    public final int getIconResId() {
        // The icon is the drawable named "search_engine_" plus the lowercased name, so the name
        // "Foo" resolves to search_engine_foo. getIdentifier returns 0 when no such drawable
        // exists.
        return isAvailable() ? MainApplication.getAppContext().getResources().getIdentifier(
            "search_engine_" + getName().toLowerCase(), "drawable",
            MainApplication.getAppContext().getPackageName()) : 0;
    }

    @Override
    public final String getSearchUrl() {
        return isAvailable() ? loadEngineConfig().get("SearchUrl") : "";
    }

    @Override
    public final String[] getHideDomIds() {
        if (!isAvailable()) {
            return new String[0];
        }
        String domIds = loadEngineConfig().get("HideDomIds");
        if (TextUtils.isEmpty(domIds)) {
            return new String[0];
        }
        // The value is a semicolon-separated list, so "a;b" gives ["a", "b"].
        return domIds.split(";");
    }

    @Override
    public final String toString() {
        return getName() + " " + getSearchUrl() + " hide doms is " + Arrays.toString(getHideDomIds());
    }

    /**
     * Available means that the remote list for this country has at least one entry.
     */
    public static boolean isAvailable() {
        return loadEngineConfig() != null;
    }

    private static Map<String, String> loadEngineConfig() {
        List engines = RemoteConfig.getList("Application",
            "SearchEngines", getCountryCode());
        if (engines.size() > 0) {
            // Each entry is treated as a string map with the keys Name, SearchUrl and HideDomIds.
            return (Map) engines.get(0);
        }
        return null;
    }

    private static String getCountryCode() {
        // The country is lowercased to match the configuration key, for example "US" becomes "us".
        return DisplayUtils2.getLocale(MainApplication.getAppContext()).getCountry().toLowerCase();
    }
}
