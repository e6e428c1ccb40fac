package com.drarerix.emoticon.love.screen;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The ad SDK's config: placements ("nativeAds", "interstitialAds", "expressAds",
 * "rewardedAds": each placement with its vendor list), adapters ("adAdapter": frequency caps
 * and expiry) and "app" settings. It is read from res/raw/acb_ads_config.json on first use;
 * setConfig replaces it (the remote config hands in its new tree) and tells the listeners.
 */
public final class ConfigUtils {
    public static final String RESOURCE = "acb_ads_config";
    private static volatile Map<String, Object> config;
    private static final Map<String, Object> values = new HashMap<>();
    private static final List<ConfigListener> listeners = new ArrayList<>();

    private ConfigUtils() {
    }

    private static Map<String, Object> root() {
        if (config == null) {
            synchronized (ConfigUtils.class) {
                if (config == null) {
                    config = load(AppContext3.getContext());
                }
            }
        }
        return config;
    }

    static Map<String, Object> load(Context context) {
        if (context != null) {
            int id = context.getResources().getIdentifier(RESOURCE, "raw", context.getPackageName());
            try (InputStream in = context.getResources().openRawResource(id)) {
                Map<String, Object> m = new Gson().fromJson(new InputStreamReader(in, "UTF-8"),
                        new TypeToken<Map<String, Object>>() { }.getType());
                if (m != null) {
                    return m;
                }
            } catch (Exception e) {
                AdLog.warn("ConfigUtils", "no ads config: " + e);
            }
        }
        return new HashMap<>();
    }

    /** Replaces the whole config (null: back to the shipped one) and tells every listener. */
    public static void setConfig(Map<String, Object> newConfig) {
        config = newConfig;
        List<ConfigListener> copy;
        synchronized (listeners) {
            copy = new ArrayList<>(listeners);
        }
        for (ConfigListener l : copy) {
            l.onConfigChanged();
        }
    }

    public static void registerListener(ConfigListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    /** Keeps a runtime value (e.g. the activated placements) beside the config. */
    public static void put(String key, Object value) {
        synchronized (values) {
            values.put(key, value);
        }
    }

    public static Object get(String key) {
        synchronized (values) {
            return values.get(key);
        }
    }

    /** The config of one placement of a kind, e.g. ("nativeAds", "Theme"), or null. */
    public static Map<String, ?> getConfig(String kind, String placement) {
        return ConfigReader.getMap(root(), kind, placement);
    }

    public static Map<String, ?> getMap(String... path) {
        return ConfigReader.getMap(root(), path);
    }

    public static String getString(String def, String... path) {
        return ConfigReader.getString(root(), def, path);
    }

    public static boolean getBoolean(boolean def, String... path) {
        return ConfigReader.getBoolean(root(), def, path);
    }

    public static int getInt(int def, String... path) {
        return ConfigReader.getInt(root(), def, path);
    }

    public static float getFloat(String... path) {
        return ConfigReader.getFloat(root(), 0f, path);
    }

    public static String getString(Map<String, ?> map, String def, String... path) {
        return ConfigReader.getString(map, def, path);
    }

    public static boolean getBoolean(Map<String, ?> map, boolean def, String... path) {
        return ConfigReader.getBoolean(map, def, path);
    }

    public static int getInt(Map<String, ?> map, int def, String... path) {
        return ConfigReader.getInt(map, def, path);
    }

    /** Vendor name to vendor type, from "adAdapter"'s "vendorTypes". */
    public static Map<?, ?> getVendorTypes() {
        Map<String, ?> m = ConfigReader.getMap(root(), "adAdapter", "vendorTypes");
        return m == null ? new HashMap<String, Object>() : m;
    }

    public static String getVendorVersion(String vendor) {
        return ConfigReader.getString(root(), "", "adAdapter", vendor, "version");
    }

    public static String getVersion() {
        return ConfigReader.getString(root(), "", "version");
    }
}
