package com.drarerix.emoticon.love.screen;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A call theme of the screen flash: its id, name and type, the labels of its answer and refuse
 * buttons and the flash it plays (FlashIndex, none when negative). The themes come from the screen
 * flash's configuration (Config2), in its order; the theme list marks those liked (selected), how
 * often they were used and the current one.
 */
public class ThemeItem4 implements Serializable {
    public int id;
    public String name;
    public int type;
    public String answerLabel;
    public String refuseLabel;
    public int flashIndex = -1;
    public int sortOrder;
    public int usageCount;
    public boolean selected;
    public boolean current;
    /** How much the theme's image is scaled down when decoded (SampleSize, 1: full size). */
    public int sampleSize = 1;
    /** Where the theme's flash file is downloaded from (Url), or, for a preset theme, PresetUrl. */
    public String url;
    public String presetUrl;
    /** The download category the theme's file is registered under (Category). */
    public String category;
    private boolean downloading;

    public static List<ThemeItem4> getAll() {
        return new ArrayList<>(Config2.getInstance().getThemes());
    }

    public static List<ThemeItem4> getAllItems() {
        return getAll();
    }

    public boolean isFlashEnabled() {
        return flashIndex >= 0;
    }

    public int getSampleSize() {
        return sampleSize;
    }

    /** A preset theme ships with the app's configuration and is fetched from its PresetUrl. */
    public boolean isPreset() {
        return presetUrl != null;
    }

    /** The theme has a file to fetch and no download of it is under way. */
    public boolean isAvailable() {
        return !downloading && (isPreset() ? presetUrl : url) != null;
    }

    /** The name of the theme's flash file in the wash gif folder. */
    public String getFileName() {
        return "Gif_" + id;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public int getFlashIndex() {
        return flashIndex;
    }

    /** The name the theme's flash file is kept under. */
    public String getKey() {
        return "theme_" + id;
    }

    static ThemeItem4 fromConfig(Map<?, ?> config, int position) {
        ThemeItem4 item = new ThemeItem4();
        item.id = config.get("Id") instanceof Number ? ((Number) config.get("Id")).intValue() : 0;
        item.name = config.get("Name") instanceof String ? (String) config.get("Name") : "";
        item.type = config.get("Type") instanceof Number ? ((Number) config.get("Type")).intValue() : 0;
        item.flashIndex = config.get("FlashIndex") instanceof Number ? ((Number) config.get("FlashIndex")).intValue() : -1;
        item.sampleSize = config.get("SampleSize") instanceof Number ? Math.max(1, ((Number) config.get("SampleSize")).intValue()) : 1;
        item.url = config.get("Url") instanceof String ? (String) config.get("Url") : null;
        item.presetUrl = config.get("PresetUrl") instanceof String ? (String) config.get("PresetUrl") : null;
        item.category = config.get("Category") instanceof String ? (String) config.get("Category") : null;
        item.sortOrder = position;
        return item;
    }
}
