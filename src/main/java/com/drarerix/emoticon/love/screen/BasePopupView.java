package com.drarerix.emoticon.love.screen;

import java.util.List;
import java.util.Map;

/**
 * Reads the app's configuration by path, under the names the code calls it by (through
 * SimpleRevealPopup, which inherits all of it). Each reader hands on to RemoteConfig, whose tree
 * holds the values; a reader's default applies to what the tree does not hold.
 */
public class BasePopupView {

    protected BasePopupView() {
    }

    public static String getString(String defValue, String... path) {
        return RemoteConfig.getString(defValue, path);
    }

    public static String getConfigString(String defValue, String... path) {
        return RemoteConfig.getString(defValue, path);
    }

    public static String getConfigValue(String... path) {
        return RemoteConfig.getString("", path);
    }

    public static String buildText(String defValue, String[] path) {
        return RemoteConfig.getString(defValue, path);
    }

    public static String resolve(String defValue, String[] path) {
        return RemoteConfig.getString(defValue, path);
    }

    public static String setReferrer(String defValue, String[] path) {
        return RemoteConfig.getString(defValue, path);
    }

    public static String getValue(String defValue, String[] path) {
        return RemoteConfig.getString(defValue, path);
    }

    /**
     * The list or map at path (for callers that cast it), or null.
     */
    public static Object getValue(String... path) {
        return getConfig(path);
    }

    public static Object getConfig(String... path) {
        Map<String, ?> parent = RemoteConfig.getConfig(parentOf(path));
        return path.length == 0 ? parent : parent.get(path[path.length - 1]);
    }

    private static String[] parentOf(String[] path) {
        String[] parent = new String[Math.max(0, path.length - 1)];
        System.arraycopy(path, 0, parent, 0, parent.length);
        return parent;
    }

    public static int getConfig(int defValue, String... path) {
        return RemoteConfig.getInt(defValue, path);
    }

    public static boolean getConfig(boolean defValue, String... path) {
        return RemoteConfig.getBoolean(defValue, path);
    }

    public static int getInt(String... path) {
        return RemoteConfig.getInt(0, path);
    }

    public static int getInt(int defValue, String... path) {
        return RemoteConfig.getInt(defValue, path);
    }

    public static int getConfigInt(int defValue, String... path) {
        return RemoteConfig.getInt(defValue, path);
    }

    public static boolean getBoolean(boolean defValue, String... path) {
        return RemoteConfig.getBoolean(defValue, path);
    }

    public static boolean getBooleanConfig(boolean defValue, String... path) {
        return RemoteConfig.getBoolean(defValue, path);
    }

    public static boolean getConfigBoolean(boolean defValue, String... path) {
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

    public static boolean setBoolean(boolean defValue, String... path) {
        return RemoteConfig.getBoolean(defValue, path);
    }

    /**
     * The list at path, empty when there is none.
     */
    public static List getConfigList(String... path) {
        return RemoteConfig.getList(path);
    }

    public static List getStringList(String... path) {
        return RemoteConfig.getList(path);
    }

    public static List getPackageGroups(String... path) {
        return RemoteConfig.getList(path);
    }

    /**
     * The map at path, empty when there is none.
     */
    public static Map getConfigMap(String... path) {
        return RemoteConfig.getConfig(path);
    }
}
