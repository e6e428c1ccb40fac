package com.drarerix.emoticon.love.screen;

import android.content.Context;

/**
 * Reads the feed's cached objects (see CacheStore).
 */
public final class FeastCache {
    private FeastCache() {
    }

    public static Object get(Context context, String key) {
        return CacheStore.read(context, key);
    }
}
