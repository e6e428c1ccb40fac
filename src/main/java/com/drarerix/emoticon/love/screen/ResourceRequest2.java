package com.drarerix.emoticon.love.screen;

import android.content.Context;

import java.io.File;

/**
 * A download of one resource of an ad (its icon or image) into the ad cache; see ResourceManager.
 */
public final class ResourceRequest2 {
    public interface ResourceCallback {
        void onSuccess();

        void onFailure(AdError error);
    }

    final Context context;
    public final String url;
    /** Where the file goes; the cache file of the url when not given. */
    public final File file;
    public ResourceCallback callback;
    public String tag;
    volatile boolean cancelled;

    public ResourceRequest2(Context context, String url, File file) {
        this.context = context;
        this.url = url;
        this.file = file != null ? file : ResourceManager.cacheFileOf(context, url);
    }
}
