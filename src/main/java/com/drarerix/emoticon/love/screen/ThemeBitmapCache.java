package com.drarerix.emoticon.love.screen;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The theme preview pictures loaded lately, by the hash of their url, so that the full-screen
 * preview shows them at once.
 */
public final class ThemeBitmapCache {
    private static final LruCache<Integer, Bitmap> CACHE = new LruCache<Integer, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(Integer key, Bitmap value) {
            return value.getByteCount();
        }
    };

    private ThemeBitmapCache() {
    }

    public static void put(int key, Bitmap bitmap) {
        if (bitmap != null) {
            CACHE.put(key, bitmap);
        }
    }

    public static Bitmap get(int key) {
        return CACHE.get(key);
    }
}
