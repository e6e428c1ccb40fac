package com.drarerix.emoticon.love.screen;

/**
 * How many ads each placement holds ready, kept across restarts so that ads lost with the
 * process can be reported.
 */
public final class AdsCountStore {
    private static final AdsCountStore INSTANCE = new AdsCountStore();

    public static AdsCountStore getInstance() {
        return INSTANCE;
    }

    public int get(String key) {
        return AppContext3.getPreferences().getInt(key, 0);
    }

    public void put(String key, int count) {
        AppContext3.getPreferences().edit().putInt(key, count).apply();
    }
}
