/*
 * Fills a ThemeAdapter's theme list from a JSON asset when run. The asset's official_themes
 * entries are turned one by one into ThemeInfo objects and added to the adapter's list. The
 * adapter is then told to refresh through UiHandler.
 */
package com.drarerix.emoticon.love.screen;

import android.content.res.AssetManager;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ThemeLoader implements Runnable {
    @Override
    public final void run() {
        AssetManager assetManager = adapter.activity.getAssets();
        Map<String, Object> json = null;
        try {
            json = AssetJsonLoader.load(assetManager, "colorkeyboard_themes.la");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (json != null) {
            List themelist = ScreenRecord.getList(json, "official_themes");
            // Cleared before refilling so that running the loader again does not add the same
            // themes twice.
            adapter.themes.clear();
            Iterator iterator = themelist.iterator();
            while (iterator.hasNext()) {
                ThemeInfo theme = ThemeInfo.fromMap((Map) iterator.next());
                // Entries that fromMap returns as null are skipped, so the list can be shorter
                // than the JSON array.
                if (theme != null) {
                    adapter.themes.add(theme);
                }
            }
            UiHandler.post(() -> {
                adapter.notifyDataSetChanged();
            });
        }
    }

    private final ThemeAdapter adapter;

    public ThemeLoader(ThemeAdapter themeadapter) {
        adapter = themeadapter;
    }
}
