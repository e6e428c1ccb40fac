package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The emoji packs. create() gives every pack of the catalog the emoji server serves (the store);
 * getInstance() the packs the user has added, which the emoji screen and the keyboard show.
 * The catalog is a JSON object: {"collections": [{"name", "icon", "thumbnail", "unlocked",
 * "emojis": [{"name", "file", "media"}]}]}, paths relative to the server.
 */
public final class EmojiTabs {
    static final String PREFS = "emoji_tabs";
    static final String PREF_ADDED = "added_collections";
    private static EmojiTabs instance;

    /** One pack. */
    public static final class EmojiList {
        public final String category;
        public final String name;
        public final String type;
        public final String icon;
        public final String thumbnail;
        public final boolean unlocked;
        final List<String> names = new ArrayList<>();
        final List<String> urls = new ArrayList<>();
        final List<String> media = new ArrayList<>();

        EmojiList(String name, String icon, String thumbnail, boolean unlocked) {
            this.category = name;
            this.name = name;
            this.type = name;
            this.icon = icon;
            this.thumbnail = thumbnail;
            this.unlocked = unlocked;
        }

        public int getCount() {
            return names.size();
        }

        public String getName(int i) {
            return names.get(i);
        }

        public String getUrl(int i) {
            return urls.get(i);
        }

        public String getAltUrl(int i) {
            return media.get(i);
        }

        public String getFileName(int i) {
            return EmojiDownloader.fileNameOf(media.get(i) != null ? media.get(i) : urls.get(i));
        }

        public ImageFormat getFormat(int i) {
            String url = urls.get(i);
            String ext = url.substring(url.lastIndexOf('.') + 1).toLowerCase();
            return ImageFormat.fromExtension("jpeg".equals(ext) ? "jpg" : ext);
        }

        public boolean isUnlocked(int i) {
            return unlocked || isAdded(name);
        }

        public EmojiItem2 getItem(int i) {
            return new EmojiItem2(getName(i), category, getFormat(i), isUnlocked(i), getUrl(i), getFileName(i), getAltUrl(i));
        }
    }

    public final List<EmojiList> items;

    private EmojiTabs(List<EmojiList> items) {
        this.items = items;
    }

    private static SharedPreferences prefs() {
        return AppContext.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    static boolean isAdded(String name) {
        return ListSerializer.deserialize(prefs().getString(PREF_ADDED, "")).contains(name);
    }

    /** Every pack of the catalog kept on the device; the catalog is fetched again in the background. */
    public static EmojiTabs create() {
        ExecutorPool.getExecutor("emoji-download").execute(() -> {
            if (EmojiDownloader.fetchCatalog()) {
                synchronized (EmojiTabs.class) {
                    instance = null;
                }
                // Free packs are the user's from the start: their files are fetched as Add fetches them.
                for (EmojiList list : readCatalog()) {
                    if (list.unlocked) {
                        EmojiDownloader.downloadPack(list);
                    }
                }
                UiHandler.post(() -> EventBus.post("add_collection"));
            }
        });
        return fromKeptCatalog();
    }

    /** Every pack of the catalog kept on the device, without fetching it. */
    public static EmojiTabs fromKeptCatalog() {
        return new EmojiTabs(readCatalog());
    }

    /** The packs the user can use (free or added), in the catalog's order. */
    public static synchronized EmojiTabs getInstance() {
        if (instance == null) {
            List<EmojiList> added = new ArrayList<>();
            for (EmojiList list : readCatalog()) {
                if (list.unlocked || isAdded(list.name)) {
                    added.add(list);
                }
            }
            instance = new EmojiTabs(added);
        }
        return instance;
    }

    /**
     * Adds the pack named name to the user's packs and downloads its emojis; the screens hear of
     * it through "add_collection".
     */
    public static void refreshTab(String name) {
        List<String> added = ListSerializer.deserialize(prefs().getString(PREF_ADDED, ""));
        if (!added.contains(name)) {
            added.add(name);
            prefs().edit().putString(PREF_ADDED, ListSerializer.serialize(added)).commit();
        }
        synchronized (EmojiTabs.class) {
            instance = null;
        }
        for (final EmojiList list : readCatalog()) {
            if (list.name.equals(name)) {
                ExecutorPool.getExecutor("emoji-download").execute(() -> {
                    EmojiDownloader.downloadPack(list);
                    UiHandler.post(() -> EventBus.post("add_collection"));
                });
            }
        }
    }

    static List<EmojiList> readCatalog() {
        List<EmojiList> lists = new ArrayList<>();
        if (!EmojiDownloader.getCatalogFile().isFile()) {
            return lists;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(EmojiDownloader.getCatalogFile()), StandardCharsets.UTF_8)) {
            JsonArray collections = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("collections");
            for (JsonElement element : collections) {
                try {
                    JsonObject c = element.getAsJsonObject();
                    EmojiList list = new EmojiList(c.get("name").getAsString(), EmojiDownloader.resolve(string(c, "icon")),
                            EmojiDownloader.resolve(string(c, "thumbnail")), c.has("unlocked") && c.get("unlocked").getAsBoolean());
                    for (JsonElement e : c.getAsJsonArray("emojis")) {
                        JsonObject emoji = e.getAsJsonObject();
                        list.names.add(emoji.get("name").getAsString());
                        list.urls.add(EmojiDownloader.resolve(emoji.get("file").getAsString()));
                        list.media.add(EmojiDownloader.resolve(string(emoji, "media")));
                    }
                    lists.add(list);
                } catch (RuntimeException ex) {
                    Log.w("EmojiTabs", "Skipping malformed collection in catalog", ex);
                }
            }
        } catch (Exception e) {
            Log.w("EmojiTabs", "Could not read emoji catalog", e);
            lists.clear();
        }
        return lists;
    }

    private static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    public int getCount() {
        return items.size();
    }

    public int getSectionCount() {
        return items.size();
    }

    public EmojiList getSection(int i) {
        return items.get(i);
    }

    public EmojiList getEmojiList(int i) {
        return items.get(i);
    }

    public String getName(int i) {
        return items.get(i).name;
    }

    public String getTitle(int i) {
        return items.get(i).name;
    }

    public String getIcon(int i) {
        return items.get(i).icon;
    }

    /** The drawable name of the pack's tab icon in the keyboard. */
    public String getIconName(int i) {
        return "emoji_ic_keyboard_pack";
    }

    public boolean isUnlocked(int i) {
        EmojiList list = items.get(i);
        return list.unlocked || isAdded(list.name);
    }

    public List<EmojiItem2> getItems(int i) {
        EmojiList list = items.get(i);
        List<EmojiItem2> result = new ArrayList<>();
        for (int j = 0; j < list.getCount(); j++) {
            result.add(list.getItem(j));
        }
        return result;
    }

}
