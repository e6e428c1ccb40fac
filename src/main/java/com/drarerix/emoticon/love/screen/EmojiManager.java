package com.drarerix.emoticon.love.screen;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The emoji panel's data: the categories (from the emoji_* string arrays, read by EmojiCodec; an
 * entry may list variants after the emoji), laid out one after the other in a grid of whole
 * columns, and the recent emojis, kept in the preferences as "emoji_recent_list".
 */
public class EmojiManager {
    public static final String RECENT = "emoji_recent";
    static final String PREF_RECENT = "emoji_recent_list";
    static final int MAX_RECENT = 40;
    private static final String[] CATEGORIES = {RECENT, "emoji_people", "emoji_nature", "emoji_food", "emoji_symbols"};

    private final SharedPreferences prefs;
    private final Resources resources;
    private final int columns;
    private final Map<String, List<EmojiItem>> categories = new LinkedHashMap<>();
    private final List<EmojiItem> emojis = new ArrayList<>();
    private final Map<String, Pair<Integer, Integer>> ranges = new LinkedHashMap<>();
    public final List<String> recentEmojis = new ArrayList<>();
    public String currentCategory = RECENT;
    public boolean hasRecent;

    public EmojiManager(SharedPreferences prefs, Resources resources, Object owner) {
        this.prefs = prefs;
        this.resources = resources;
        this.columns = resources.getInteger(R.integer.i);
        recentEmojis.addAll(ListSerializer.deserialize(prefs.getString(PREF_RECENT, "")));
        hasRecent = !recentEmojis.isEmpty();
        int[] arrays = {R.array.emoji_people, R.array.emoji_nature, R.array.emoji_food, R.array.emoji_symbols};
        for (int i = 0; i < arrays.length; i++) {
            List<EmojiItem> items = new ArrayList<>();
            for (String entry : resources.getStringArray(arrays[i])) {
                String[] specs = entry.split(" ");
                if (EmojiCodec.parseThirdField(specs[0]) > Build.VERSION.SDK_INT) {
                    continue;
                }
                EmojiItem item = new EmojiItem(EmojiCodec.decodeCodePoints(specs[0]));
                for (int v = 1; v < specs.length; v++) {
                    if (EmojiCodec.parseThirdField(specs[v]) <= Build.VERSION.SDK_INT) {
                        item.addVariant(new EmojiItem(EmojiCodec.decodeCodePoints(specs[v])));
                    }
                }
                items.add(item);
            }
            categories.put(CATEGORIES[i + 1], items);
        }
        rebuild();
    }

    public static List<String> getCategories() {
        return Arrays.asList(CATEGORIES);
    }

    /** Lays out the recent emojis and then every category, each padded to whole columns. */
    private void rebuild() {
        emojis.clear();
        ranges.clear();
        List<EmojiItem> recent = new ArrayList<>();
        for (String s : recentEmojis) {
            recent.add(new EmojiItem(s));
        }
        add(RECENT, recent);
        for (Map.Entry<String, List<EmojiItem>> e : categories.entrySet()) {
            add(e.getKey(), e.getValue());
        }
    }

    private void add(String category, List<EmojiItem> items) {
        int start = emojis.size();
        ranges.put(category, new Pair<>(start, 0));
        emojis.addAll(items);
        while (emojis.size() == start || emojis.size() % columns != 0) {
            emojis.add(EmojiItem.placeholder());
        }
    }

    public List<EmojiItem> getCurrentEmojis() {
        return emojis;
    }

    public void setCurrentCategory(String category) {
        currentCategory = category;
    }

    /** Where the category starts in the grid, and the offset to scroll it to. */
    public Pair<Integer, Integer> getCategoryRange(String category) {
        Pair<Integer, Integer> range = ranges.get(category);
        return range != null ? range : new Pair<>(0, 0);
    }

    /** The category of the cell at position. */
    public String getCategoryAt(int position) {
        String found = RECENT;
        for (Map.Entry<String, Pair<Integer, Integer>> e : ranges.entrySet()) {
            if (e.getValue().first <= position) {
                found = e.getKey();
            }
        }
        return found;
    }

    public void refreshRecent() {
        rebuild();
    }

    /** Puts the emoji first in the recent list, once. */
    public void recordEmojiUsed(EmojiItem item) {
        String text = item.getContent();
        recentEmojis.remove(text);
        recentEmojis.add(0, text);
        while (recentEmojis.size() > MAX_RECENT) {
            recentEmojis.remove(recentEmojis.size() - 1);
        }
        hasRecent = true;
        prefs.edit().putString(PREF_RECENT, ListSerializer.serialize(recentEmojis)).apply();
    }
}
