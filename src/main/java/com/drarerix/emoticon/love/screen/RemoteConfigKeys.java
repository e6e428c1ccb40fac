package com.drarerix.emoticon.love.screen;

import java.util.Map;

public class RemoteConfigKeys {
    private static volatile Map<String, ?> cachedConfig;

    // Lazily loads the bundled configuration from the assets.
    private static Map<String, ?> loadConfig() {
        // The outer check skips the lock once the config is cached. The inner check keeps two
        // threads that both saw null from loading twice.
        if (cachedConfig == null) {
            synchronized (RemoteConfigKeys.class) {
                if (cachedConfig == null) {
                    System.currentTimeMillis();
                    cachedConfig = AssetJsonLoader.load(MainApplication.getAppContext().getAssets(), "9d4b749d32898add");
                    System.currentTimeMillis();
                }
            }
        }

        return cachedConfig;
    }

    /**
     * Prefixes the configured name, so a configured "abc" yields "remoteconfig_abc". A missing
     * value gives "remoteconfig_null" through string concatenation.
     */
    public static String getServerSigKeyName() {
        return "remoteconfig_" + MapUtils.getString(loadConfig(), "libCommons", "RemoteConfig", "PlistServerSigKey");
    }

    public static String getPlistServerHashKey() {
        return MapUtils.getString(loadConfig(), "libCommons", "RemoteConfig", "PlistServerHashKey");
    }

    public static String getPlistServerEncryptionKey() {
        return MapUtils.getString(loadConfig(), "libCommons", "RemoteConfig", "PlistServerEncryptionKey");
    }

    public static String getPlistServerEncryptionKeyVersion() {
        return MapUtils.getString(loadConfig(), "libCommons", "RemoteConfig", "PlistServerEncryptionKeyVersion");
    }

    public static String getIpLocationServerUrl() {
        return MapUtils.getString(loadConfig(), "libCommons", "LocationManager", "IPLocationServerURL");
    }

    public static String getIpLocationKey() {
        return MapUtils.getString(loadConfig(), "libCommons", "LocationManager", "IPLocationKey");
    }

    public static String getIpLocaleServerUrl() {
        return MapUtils.getString(loadConfig(), "libCommons", "IPLocaleManager", "IPLocaleServerURL");
    }

    public static String getIpLocaleKey() {
        return MapUtils.getString(loadConfig(), "libCommons", "IPLocaleManager", "IPLocaleKey");
    }
}
