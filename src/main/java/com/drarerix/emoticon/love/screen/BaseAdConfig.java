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
        poolSize = Math.max(1, ConfigReader.getInt(cfg, 1, "poolSize"));
        fillEnabled = ConfigReader.getBoolean(cfg, false, "fillEnabled");
        strategy = new Strategy(cfg);
        applyConfig(placementName, adType, cfg);
    }

    /**
     * Reads the placement's vendor entries ("vendors"), each through createAdView with the
     * placement's spec (createBannerView); kinds without their own views take the plain entry.
     */
    public void applyConfig(String placementName, String adType, Map<String, ?> cfg) {
        AdSpec spec = createBannerView(placementName, cfg);
        List<?> list = ConfigReader.getList(cfg, "vendors");
        if (list == null) {
            return;
        }
        for (Object o : list) {
            if (o instanceof Map) {
                @SuppressWarnings("unchecked")
                Map<String, ?> vendorSpec = (Map<String, ?>) o;
                AdView view = createAdView(placementName, vendorSpec, spec);
                AdConfig3 vendor = view != null && view.config != null ? view.config
                        : AdViewFactory.create(vendorSpec, placementName, adType);
                vendor.setPlacementConfig(cfg);
                vendors.add(vendor);
            }
        }
    }

    /** The placement-wide spec of its ads, or null. */
    public AdSpec createBannerView(String placementName, Map<String, ?> cfg) {
        return null;
    }

    /** The view config of one vendor entry, or null for a plain entry. */
    public AdView createAdView(String placementName, Map<String, ?> vendorSpec, AdSpec spec) {
        return null;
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
