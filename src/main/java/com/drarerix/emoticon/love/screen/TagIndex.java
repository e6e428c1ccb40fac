package com.drarerix.emoticon.love.screen;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map read from a tag file: tag names to values, lists or nested maps.
 */
public class TagIndex extends LinkedHashMap<String, Object> {
    public TagIndex(Map<String, Object> map) {
        super(map);
    }

    /** The list under tag, or null when the tag is missing or holds no list. */
    public StickerList getStickers(String tag) {
        Object value = get(tag);
        return value instanceof StickerList ? (StickerList) value : null;
    }
}
