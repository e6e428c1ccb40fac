package com.drarerix.emoticon.love.screen;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The description of a 3D (parallax) wallpaper, from the remote config's "Wallpapers"/"3D"/name:
 * its layer pictures ("Layers", drawable names), depth map, video, shader, the items its engine
 * asks for by type ("Items": "1", "16", "256", lists of objects) and the pictures placed on it
 * ("Entries": Path, X, Y, Title). A wallpaper that the config does not describe is not enabled.
 * Paths are taken relative to the folder given with the name (none when empty).
 */
public final class Wallpaper3dInfo {
    /** A picture placed on the wallpaper. */
    public static final class Entry {
        private final String path;
        public final double xPosition;
        public final double yPosition;
        public final String title;

        Entry(String path, double x, double y, String title) {
            this.path = path;
            this.xPosition = x;
            this.yPosition = y;
            this.title = title;
        }

        public String getPath() {
            return path;
        }
    }

    public boolean enabled;
    public String shaderPath;
    public final List<String> layerNames = new ArrayList<>();
    public final ArrayList<HashMap<String, Object>> itemsType1 = new ArrayList<>();
    public final ArrayList<HashMap<String, Object>> itemsType16 = new ArrayList<>();
    public final ArrayList<HashMap<String, Object>> itemsType256 = new ArrayList<>();
    public final List<Entry> entries = new ArrayList<>();
    private String depthMap;
    private String video;

    public Wallpaper3dInfo(String name, String folder) {
        Map<String, ?> config = RemoteConfig.getConfig("Wallpapers", "3D", name);
        if (config == null || config.isEmpty()) {
            return;
        }
        enabled = true;
        String prefix = TextUtils.isEmpty(folder) ? "" : folder + "/";
        if (config.get("Layers") instanceof List) {
            for (Object layer : (List<?>) config.get("Layers")) {
                layerNames.add(prefix + layer);
            }
        }
        depthMap = path(prefix, config.get("DepthMap"));
        video = path(prefix, config.get("Video"));
        shaderPath = path(prefix, config.get("Shader"));
        Object items = config.get("Items");
        if (items instanceof Map) {
            addItems(itemsType1, ((Map<?, ?>) items).get("1"));
            addItems(itemsType16, ((Map<?, ?>) items).get("16"));
            addItems(itemsType256, ((Map<?, ?>) items).get("256"));
        }
        if (config.get("Entries") instanceof List) {
            for (Object item : (List<?>) config.get("Entries")) {
                if (item instanceof Map) {
                    Map<?, ?> entry = (Map<?, ?>) item;
                    entries.add(new Entry(path(prefix, entry.get("Path")), number(entry.get("X")),
                            number(entry.get("Y")), entry.get("Title") == null ? "" : String.valueOf(entry.get("Title"))));
                }
            }
        }
    }

    public boolean hasLayers() {
        return !layerNames.isEmpty();
    }

    public boolean hasDepthMap() {
        return !TextUtils.isEmpty(depthMap);
    }

    public boolean hasVideo() {
        return !TextUtils.isEmpty(video);
    }

    private static String path(String prefix, Object value) {
        return value == null || String.valueOf(value).isEmpty() ? null : prefix + value;
    }

    private static double number(Object value) {
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    private static void addItems(ArrayList<HashMap<String, Object>> out, Object list) {
        if (list instanceof List) {
            for (Object item : (List<?>) list) {
                if (item instanceof Map) {
                    HashMap<String, Object> copy = new HashMap<>();
                    for (Map.Entry<?, ?> e : ((Map<?, ?>) item).entrySet()) {
                        copy.put(String.valueOf(e.getKey()), e.getValue());
                    }
                    out.add(copy);
                }
            }
        }
    }
}
