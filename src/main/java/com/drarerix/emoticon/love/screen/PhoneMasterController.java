/*
 * Holds the phone-master tip settings, read from the PhoneMaster section of the desktop-tips
 * remote config in the constructor and again on each reloadConfig call.
 */
package com.drarerix.emoticon.love.screen;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 管理手机管家相关的配置
 */
public final class PhoneMasterController {
    /**
     * Tool kinds, each with a fixed numeric value from 0 to 3 in declaration order.
     */
    public enum ToolType {
        /** 垃圾清理 */
        JUNK_CLEANER(0),
        /** 一键降温 */
        CPU_COOLER(1),
        /** 一键加速 */
        BOOST(2),
        /** 电池优化 */
        BATTERY(3);

        private static final List<ToolType> VALUES;
        private static final int COUNT;
        private static final Random RANDOM;

        static {
            // Built once at class load: an unmodifiable list of all constants and its size, which
            // is 4.
            RANDOM = new Random();
            VALUES = Collections.unmodifiableList(Arrays.asList(values()));
            COUNT = VALUES.size();
        }

        public int value;

        ToolType(int value) {
            this.value = value;
        }
    }

    boolean phoneMasterEnabled;
    private long intervalMillis;
    private int maxTimes;

    public final PrefsManager prefs = PrefsManager.getInstance(AppContext2.context);

    public PhoneMasterController() {
        reloadConfig();
    }

    public final void reloadConfig() {
        Map<String, ?> config = RemoteConfig.getConfig("Application", "DesktopTips", "PhoneMaster");
        phoneMasterEnabled = ConfigUtils.getBoolean(config, false, "PhoneMasterEnabled");
        // The default of 1200 seconds becomes 1200000 ms, computed in long arithmetic.
        intervalMillis = ConfigUtils.getInt(config, 1200, "IntervalTime") * 1000L;
        maxTimes = ConfigUtils.getInt(config, 4, "MaxTimes");
    }
}
