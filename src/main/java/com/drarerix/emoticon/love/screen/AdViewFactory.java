package com.drarerix.emoticon.love.screen;

import java.util.Map;

/**
 * A vendor entry that renders a view: its size ("size": width and height in dp, 320 x 50 when
 * absent) and its flash button settings.
 */
public class AdViewFactory extends AdConfig3 {
    public static final class AdViewSize implements java.io.Serializable {
        public final int width;
        public final int height;

        public AdViewSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public static final class FlashButtonConfig implements java.io.Serializable {
        public boolean enabled = true;
        public boolean needBubble;
        public int animationCount = -1;
        public int animationInterval = 1000;

        public FlashButtonConfig() {
        }

        public FlashButtonConfig(Map<String, ?> flashButtonConfig) {
            enabled = ConfigReader.getBoolean(flashButtonConfig, true, "enable");
            needBubble = ConfigReader.getBoolean(flashButtonConfig, false, "needBubble");
            animationCount = ConfigReader.getInt(flashButtonConfig, -1, "animationCount");
            animationInterval = ConfigReader.getInt(flashButtonConfig, 1000, "animationInterval");
        }
    }

    AdViewSize adSize;
    public FlashButtonConfig flashButton;
    /** The name of the app layout that renders the entry's native ad ("themeStyle"), or empty. */
    public final String themeStyle;

    public AdViewFactory(String placementName, String adType, Map<String, ?> spec) {
        super(placementName, adType, spec);
        Map<String, ?> size = ConfigReader.getMap(spec, "size");
        adSize = new AdViewSize(ConfigReader.getInt(size, 320, "width"), ConfigReader.getInt(size, 50, "height"));
        flashButton = new FlashButtonConfig(ConfigReader.getMap(spec, "flashButton"));
        themeStyle = ConfigReader.getString(spec, "", "themeStyle");
    }

    public final AdViewSize getAdSize() {
        return adSize;
    }

    /**
     * The vendor entry of an express/banner placement; the placement's size and flash button
     * (its AdSizeConfig) win over the entry's own.
     */
    public static AdConfig3 createConfig(Map<String, ?> spec, String placementName, AdSpec adSpec) {
        ExpressAdConfig config = new ExpressAdConfig(placementName, "expressad", spec);
        if (adSpec instanceof BannerAdConfig.AdSizeConfig) {
            BannerAdConfig.AdSizeConfig sizeConfig = (BannerAdConfig.AdSizeConfig) adSpec;
            config.adSize = sizeConfig.size;
            config.flashButton = sizeConfig.flashButton;
        }
        return config;
    }

    public static AdConfig3 create(Map<String, ?> spec, String placementName, String adType) {
        return new ExpressAdConfig(placementName, adType, spec);
    }
}
