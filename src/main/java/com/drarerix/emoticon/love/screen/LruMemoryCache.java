package com.drarerix.emoticon.love.screen;

import android.graphics.Bitmap;
import android.util.LruCache;

/** Decoded bitmaps by request key, the least recently used dropped past maxSize bytes. */
public class LruMemoryCache {
    private final LruCache<String, Bitmap> cache;

    public LruMemoryCache(int maxSize) {
        cache = new LruCache<String, Bitmap>(Math.max(1, maxSize)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getAllocationByteCount();
            }
        };
    }

    public Bitmap get(String key) {
        return cache.get(key);
    }

    public void put(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            cache.put(key, bitmap);
        }
    }

    public int getCurrentSize() {
        return cache.size();
    }

    public void clearMemory() {
        cache.evictAll();
    }
}
