/*
 * Keeps the parsed trivia entries keyed by id and returns, in ascending id order, the first entry
 * after the one last shown. It reloads from ConfigHolder when built and whenever the desktop tips
 * config changes. Each shown id is saved to preferences, so the next call moves forward.
 */
package com.drarerix.emoticon.love.screen;

import android.util.SparseArray;

import java.util.List;
import java.util.Map;

/**
 * TriviaQueue — manages the queue of trivia items.
 */
final class TriviaQueue implements ResultListener, TriviaManager.TriviaShownListener {

    private int maxId;
    private SparseArray<TriviaItem> items = new SparseArray<>();

    TriviaQueue() {
        EventBus.addObserver("desktop_tips_content_config_change", this);
        reload(ConfigHolder.getInstance().configMap);
    }

    private void reload(Map<String, ?> configMap) {
        if (configMap != null) {
            List<TriviaItem> list = TriviaItem.parseList(configMap);
            list.size();
            // The map and maxId are rebuilt together under the lock. When ids repeat, the last
            // parsed entry wins.
            synchronized (this) {
                items.clear();
                maxId = 0;
                for (TriviaItem item : list) {
                    items.put(item.id, item);
                    if (item.id > maxId) maxId = item.id;
                }
            }
        }
    }

    final TriviaItem nextItem() {
        if (items.size() == 0) return null;
        int lastShown = PrefsManager.getInstance(AppContext2.context).getInt("last_show_item_id", -1);
        // Scans the ids after the stored one up to maxId. For example, a stored 2 with ids 1, 3
        // and 5 returns 3. Past maxId it returns null and does not wrap around.
        for (int i = lastShown + 1; i <= maxId; i++) {
            TriviaItem item = items.get(i);
            if (item != null) return item;
        }
        return null;
    }

    @Override
    public final void onTriviaShown(TriviaItem item) {
        PrefsManager.getInstance(AppContext2.context).putInt("last_show_item_id", item.id);
    }

    @Override
    public final void onResult(String eventName, ScreenResult result) {
        reload(ConfigHolder.getInstance().configMap);
    }
}
