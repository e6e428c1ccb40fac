package com.drarerix.emoticon.love.screen;

import android.content.Context;

/** The app's set-up of the image loader: its caches and options, and its transcoders. */
public abstract class BaseGlideModule {
    public void applyOptions(Context context, ImageLoaderBuilder builder) {
    }

    public void registerComponents(Context context, ImageLoader imageLoader, ComponentRegistry registry) {
    }

    public boolean isManifestParsingEnabled() {
        return true;
    }
}
