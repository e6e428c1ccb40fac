/*
 * Turns a banner placement's config map into typed settings: the banner size, the flash-button
 * behaviour, auto refresh, custom UI URLs, the switch animation name, the image compression flag
 * and the preemption flag. The static create method is the only way to build one, and it refuses
 * an empty map. The overridden factory methods hand the same map on to AdSizeConfig and
 * PreemptionAdView, and applyConfig fills the fields only after the base class has applied its
 * part.
 */
package com.drarerix.emoticon.love.screen;

import android.text.TextUtils;

import java.util.Map;

public final class BannerAdConfig extends BaseAdConfig {
    private final String defaultSwitchStyle;
    AutoRefreshConfig autoRefreshConfig;
    CustomUiConfig customUiConfig;
    String switchStyleName;
    boolean needCompressImage;

    private BannerAdConfig(String placementId, String adType, Map<String, ?> cfg) {
        super(placementId, adType, cfg);
        this.defaultSwitchStyle = "SwitchStyle1";
    }

    public static BannerAdConfig create(String placementId, String adType, Map<String, ?> cfg) {
        // A null or empty map yields null rather than an instance, so callers must handle a
        // missing banner config.
        return cfg == null || cfg.size() == 0 ? null : new BannerAdConfig(placementId, adType, cfg);
    }

    @Override public final AdSpec createBannerView(String placementId, Map<String, ?> cfg) {
        // 300 by 250 is only the fallback size; a "size" entry in the map can replace either side.
        return new BannerAdConfig.AdSizeConfig(placementId, cfg, 300, 250);
    }

    @Override public final AdView createAdView(String placementId, Map<String, ?> spec, AdSpec adSpec) {
        return new BannerAdConfig.PreemptionAdView(spec, placementId, adSpec);
    }

    @Override public final void applyConfig(String placementId, String adType,
                                            Map<String, ?> cfg) {
        // The base class goes first; the fields below are read from the same map only afterwards.
        super.applyConfig(placementId, adType, cfg);
        Map<String, ?> autoRefresh = ConfigReader.getMap(cfg, "autoRefresh");
        this.autoRefreshConfig = new AutoRefreshConfig(autoRefresh);
        this.customUiConfig = new CustomUiConfig(cfg);
        // A missing "switchAnimationStyle" falls back to the name "SwitchStyle1", which
        // SwitchStyle.fromValue matches to the slide style.
        this.switchStyleName = ConfigReader.getString(cfg, "SwitchStyle1", "switchAnimationStyle");
        this.needCompressImage = ConfigReader.getBoolean(cfg, false, "needCompressImage");
    }

    public final class PreemptionAdView extends AdView {
        BannerAdConfig.PreemptionAdView.PreemptionSetting preemption;

        protected PreemptionAdView(Map<String, ?> spec, String placementId, AdSpec adSpec) {
            super(spec, placementId, adSpec);
        }

        @Override public final AdConfig3 createLoader(Map<String, ?> spec, String placementId, AdSpec adSpec) {
            return AdViewFactory.createConfig(spec, placementId, adSpec);
        }

        @Override public final void applyConfig(Map<String, ?> spec, String placementId, AdSpec adSpec) {
            Map<String, ?> showPreemption = ConfigReader.getMap(spec, "showPreemption");
            // The preemption setting is filled in before the base applyConfig runs, so it is
            // already present during that call.
            this.preemption = new BannerAdConfig.PreemptionAdView.PreemptionSetting(showPreemption);
            super.applyConfig(spec, placementId, adSpec);
        }

        public final class PreemptionSetting {
            boolean enabled = false;

            PreemptionSetting(Map<String, ?> config) {
                // A missing "showPreemption" map or "enable" key leaves preemption off.
                this.enabled = ConfigReader.getBoolean(config, false, "enable");
            }
        }
    }

    public static final class AutoRefreshConfig {
        private final boolean hasDefault;
        private final int defaultInterval;
        final boolean enabled;
        final int interval;

        AutoRefreshConfig(Map<String, ?> config) {
            this.hasDefault = false;
            this.defaultInterval = 10;
            // Auto refresh is off unless "enable" is set, and the interval defaults to 10 when
            // "interval" is absent.
            this.enabled = ConfigReader.getBoolean(config, false, "enable");
            this.interval = ConfigReader.getInt(config, 10, "interval");
        }
    }

    public static final class AdSizeConfig extends AdSpec {
        public AdViewFactory.AdViewSize size;
        public AdViewFactory.FlashButtonConfig flashButton;

        public AdSizeConfig(String placementId, Map<String, ?> config, int width, int height) {
            super(placementId, config);
            Map<String, ?> adSize = ConfigReader.getMap(config, "size");
            // Each side is replaced separately and only by a non-negative value, e.g. {width: 320,
            // height: -1} gives 320 by 250.
            if (adSize != null) {
                int w = ConfigReader.getInt(adSize, width, "width");
                if (w >= 0) {
                    width = w;
                }

                int h = ConfigReader.getInt(adSize, height, "height");
                if (h >= 0) {
                    height = h;
                }
            }

            this.size = new AdViewFactory.AdViewSize(width, height);
            Map<String, ?> flashButtonConfig = ConfigReader.getMap(config, "flashButton");
            this.flashButton = new AdViewFactory.FlashButtonConfig();
            // The flash-button defaults are: enabled, no bubble, a count of -1 that
            // BubbleCountListener treats as repeat forever, and 1000 ms between flashes.
            this.flashButton.enabled = ConfigReader.getBoolean(flashButtonConfig, true, "enable");
            this.flashButton.needBubble = ConfigReader.getBoolean(flashButtonConfig, false, "needBubble");
            this.flashButton.animationCount = ConfigReader.getInt(flashButtonConfig, -1, "animationCount");
            this.flashButton.animationInterval = ConfigReader.getInt(flashButtonConfig, 1000, "animationInterval");
        }
    }

    public static final class CustomUiConfig {
        final ScreenSizeUrls urls;

        private CustomUiConfig(Map<String, ?> config) {
            // A "default" URL wins over the per-screen-size URLs
            String def = ConfigReader.getString(config, "", "customUiRemoteUrl", "default");
            if (!TextUtils.isEmpty(def)) {
                this.urls = new ScreenSizeUrls(def);
            } else {
                // Missing sizes become empty strings, and this path sets no default URL, so
                // ScreenSizeUrls.getUrl returns null for such a bucket.
                this.urls = new ScreenSizeUrls(ConfigReader.getString(config, "", "customUiRemoteUrl", "small"),
                        ConfigReader.getString(config, "", "customUiRemoteUrl", "normal"), ConfigReader.getString(config, "", "customUiRemoteUrl", "large"));
            }

        }
    }
}
