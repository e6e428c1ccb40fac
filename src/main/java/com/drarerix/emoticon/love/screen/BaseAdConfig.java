package com.drarerix.emoticon.love.screen;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The config of one placement: its vendor entries in the order they are tried ("vendors"), how
 * many ads it keeps ready ("poolSize"), the load timeout, whether the standby placement may fill
 * in ("standby") and whether loaded ads are shared with other loaders ("fillEnabled").
 */
public class BaseAdConfig {
    public static final class Strategy {
        public final boolean allowStandby;
        public final long standbyTimeout;
        public final int timeout;

        Strategy(Map<String, ?> cfg) {
            allowStandby = ConfigReader.getBoolean(cfg, false, "standby", "enable");
            standbyTimeout = ConfigReader.getInt(cfg, 5000, "standby", "timeout");
            timeout = ConfigReader.getInt(cfg, 0, "timeout");
        }
    }

    public final String name;
    public final String placementName;
    public final String adType;
    public final Map<String, ?> config;
    public final List<AdConfig3> vendors = new ArrayList<>();
    public final int poolSize;
    public final boolean fillEnabled;
    public final Strategy strategy;

    protected BaseAdConfig(String placementName, String adType, Map<String, ?> cfg) {
        this.name = placementName;
        this.placementName = placementName;
        this.adType = adType;
        this.config = cfg;
        List<?> list = ConfigReader.getList(cfg, "vendors");
        if (list != null) {
            for (Object o : list) {
                if (o instanceof Map) {
                    @SuppressWarnings("unchecked")
                    Map<String, ?> spec = (Map<String, ?>) o;
                    AdConfig3 vendor = AdViewFactory.create(spec, placementName, adType);
                    vendor.setPlacementConfig(cfg);
                    vendors.add(vendor);
                }
            }
        }
        poolSize = Math.max(1, ConfigReader.getInt(cfg, 1, "poolSize"));
        fillEnabled = ConfigReader.getBoolean(cfg, false, "fillEnabled");
        strategy = new Strategy(cfg);
    }

    /** The placement's config, or null when it has none. */
    public static BaseAdConfig fromConfig(String adType, String placementName, Map<String, ?> cfg) {
        return cfg == null || cfg.isEmpty() ? null : new BaseAdConfig(placementName, adType, cfg);
    }

    @Override
    public String toString() {
        return adType + ":" + placementName;
    }
}
