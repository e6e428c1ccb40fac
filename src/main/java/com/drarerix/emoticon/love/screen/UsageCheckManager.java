package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * The periodic check of the apps' usage (PeriodicCheckTask): each check that finds apps to stop is
 * kept as an entry for 24 hours, at most MAX_ENTRIES of them, with at least INTERVAL_MILLIS between
 * scans. The entries' times are kept in preferences; each change re-posts the toolbar notification.
 */
public final class UsageCheckManager {
    static final long INTERVAL_MILLIS = 60 * 60 * 1000L;
    static final int MAX_ENTRIES = 10;
    private static final long ENTRY_LIFETIME_MILLIS = 24 * 60 * 60 * 1000L;
    private static final String PREFS = "usage_check";
    private static final String KEY_ENTRIES = "entries";

    private static volatile boolean checking;

    final Context context;
    boolean enabled;
    long lastRefreshTime;
    final List<Entry> entries = new ArrayList<>();
    Entry lastEntry;
    /** -2: idle, -1: a scan runs. */
    int state = -2;
    int pendingState = -2;

    /** One check that found apps to stop. */
    static final class Entry {
        final long timestamp;

        Entry(long timestamp) {
            this.timestamp = timestamp;
        }

        boolean isValid() {
            return System.currentTimeMillis() - timestamp < ENTRY_LIFETIME_MILLIS;
        }
    }

    public UsageCheckManager(Context context) {
        this.context = context.getApplicationContext();
        for (String time : prefs().getString(KEY_ENTRIES, "").split(",")) {
            if (!time.isEmpty()) {
                entries.add(new Entry(Long.parseLong(time)));
            }
        }
        if (!entries.isEmpty()) {
            lastEntry = entries.get(entries.size() - 1);
        }
    }

    static void setChecking(boolean value) {
        checking = value;
    }

    static boolean isChecking() {
        return checking;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    void persist() {
        StringBuilder times = new StringBuilder();
        for (Entry entry : entries) {
            if (times.length() > 0) {
                times.append(',');
            }
            times.append(entry.timestamp);
        }
        prefs().edit().putString(KEY_ENTRIES, times.toString()).apply();
    }

    /** Re-posts the notification under id, so that it shows the current checks. */
    void dispatch(int id) {
        NotificationHelper3.getInstance().showNotification(id);
    }

    /** Takes the pending state on. */
    void update() {
        state = pendingState;
    }

    /** A scan's end: a result with apps in it becomes an entry, and the manager is idle again. */
    void onScanFinished(int appCount) {
        if (appCount > 0) {
            lastEntry = new Entry(System.currentTimeMillis());
            entries.add(lastEntry);
            persist();
            dispatch(NotificationHelper3.TOOLBAR_ID);
        }
        pendingState = -2;
        update();
    }
}
