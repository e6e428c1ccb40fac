package com.drarerix.emoticon.love.screen;

/**
 * Helpers of the ad SDK: background tasks by tag, and system properties.
 */
public final class SdkUtils {
    private SdkUtils() {
    }

    public static void execute(Runnable task, String tag) {
        TaskExecutor.execute(task, tag);
    }

    /** A system property (getprop), or def when it is unset or cannot be read. */
    public static String getProperty(String key, String def) {
        try {
            Object v = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class)
                    .invoke(null, key, def);
            return v == null ? def : (String) v;
        } catch (Exception e) {
            return def;
        }
    }
}
