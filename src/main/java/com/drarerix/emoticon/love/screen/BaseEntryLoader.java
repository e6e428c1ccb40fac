package com.drarerix.emoticon.love.screen;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the apps of a list (recent apps...) from where their history is kept: entries holds every
 * app found, recentEntries the recent ones with the time they were used.
 */
public abstract class BaseEntryLoader {
    protected final Context context;
    protected final List<AppEntry2> entries = new ArrayList<>();
    protected final List<RecentEntry> recentEntries = new ArrayList<>();

    public BaseEntryLoader(Context context) {
        this.context = context;
    }

    /** Reads the history again into entries and recentEntries. */
    public abstract void loadEntries();

    /** The recent apps, in the order loadEntries left them. */
    public List<AppEntry2> getRecentEntries() {
        List<AppEntry2> result = new ArrayList<>();
        synchronized (recentEntries) {
            for (RecentEntry recent : recentEntries) {
                result.add(recent.entry);
            }
        }
        return result;
    }

    /** An app and when it was last used. */
    public static final class RecentEntry {
        public final AppEntry2 entry;
        public final long timestamp;

        public RecentEntry(AppEntry2 entry, long timestamp) {
            this.entry = entry;
            this.timestamp = timestamp;
        }
    }
}
