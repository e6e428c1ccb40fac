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
        item.sortOrder = position;
        return item;
    }
}
