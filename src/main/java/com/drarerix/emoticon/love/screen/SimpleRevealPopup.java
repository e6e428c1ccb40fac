package com.drarerix.emoticon.love.screen;

import java.util.List;
import java.util.Map;

/**
 * Adds nothing to BasePopupView; all its behaviour is inherited. Its static readers give the
 * remote configuration's values (RemoteConfig), each with the default that applies when the
 * configuration holds none.
 */
public final class SimpleRevealPopup extends BasePopupView {
    public static boolean getBoolean(boolean defValue, String... path) {
        return RemoteConfig.getBoolean(defValue, path);
    }

    public static boolean getConfigBoolean(boolean defValue, String... path) {
        return RemoteConfig.getBoolean(defValue, path);
    }

    public static boolean getBooleanConfig(boolean defValue, String... path) {
        return RemoteConfig.getBoolean(defValue, path);
    }

    public static boolean getConfig(boolean defValue, String... path) {
        return RemoteConfig.getBoolean(defValue, path);
    }

    public static boolean isEnabled(boolean defValue, String... path) {
        return RemoteConfig.getBoolean(defValue, path);
    }

    public static boolean isFeatureEnabled(boolean defValue, String... path) {
        return RemoteConfig.getBoolean(defValue, path);
    }

    public static boolean optBoolean(boolean defValue, String... path) {
        return RemoteConfig.getBoolean(defValue, path);
    }

    public static int getInt(int defValue, String... path) {
        return RemoteConfig.getInt(defValue, path);
    }

    public static int getConfigInt(int defValue, String... path) {
        return RemoteConfig.getInt(defValue, path);
    }

    public static int getConfig(int defValue, String... path) {
        return RemoteConfig.getInt(defValue, path);
    }

    public static String getString(String defValue, String... path) {
        return RemoteConfig.getString(defValue, path);
    }

    public static String getConfigString(String defValue, String... path) {
        return RemoteConfig.getString(defValue, path);
    }

    public static String buildText(String defValue, String... path) {
        return RemoteConfig.getString(defValue, path);
    }

    public static String resolve(String defValue, String... path) {
        return RemoteConfig.getString(defValue, path);
    }

    /** The string at path, "" when there is none. */
    public static String getConfigValue(String... path) {
        return RemoteConfig.getString("", path);
    }

    /** The map or list at path (an empty map when there is neither). */
    public static Object getConfig(String... path) {
        List<?> list = RemoteConfig.getList(path);
        return list.isEmpty() ? RemoteConfig.getConfig(path) : list;
    }

    public static Map<String, ?> getConfigMap(String... path) {
        return RemoteConfig.getConfig(path);
    }

    @SuppressWarnings("unchecked")
    public static List<Map> getConfigList(String... path) {
        return (List<Map>) (List) RemoteConfig.getList(path);
    }

    public static List<?> getStringList(String... path) {
        return RemoteConfig.getList(path);
    }
}
