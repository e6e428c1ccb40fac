package com.drarerix.emoticon.love.screen;

import android.content.Context;

/** What the image loader is built with; a module fills it in before the loader exists. */
public class ImageLoaderBuilder {
    public DiskCacheFactory diskCacheFactory;
    public LruMemoryCache memoryCache;
    public BaseRequestOptions requestSettings;

    ImageLoader build(Context context) {
        if (diskCacheFactory == null) {
            diskCacheFactory = new DiskCacheFactory(context, "image_cache", 250L * 1024 * 1024);
        }
        if (memoryCache == null) {
            memoryCache = new LruMemoryCache((int) Math.max(Runtime.getRuntime().maxMemory() / 8, 4 * 1024 * 1024));
        }
        if (requestSettings == null) {
            requestSettings = new RequestSettings();
        }
        return new ImageLoader(context, this);
    }
}
