/*
 * Configures the image loader when it is built. applyOptions sets up a disk cache named "glide"
 * with size argument 268435456 (256 × 1024 × 1024), picks a memory cache size from the name of the
 * current process, and requests ARGB_8888 decoding. registerComponents keeps the base
 * registrations and then adds two transformations. Manifest parsing is turned off, so this
 * module's settings apply without any manifest-declared modules.
 */
package com.drarerix.emoticon.love.screen.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.drarerix.emoticon.love.screen.AdMarkBitmap;
import com.drarerix.emoticon.love.screen.AdMarkTransformation;
import com.drarerix.emoticon.love.screen.BaseGlideModule;
import com.drarerix.emoticon.love.screen.BufferTransformation;
import com.drarerix.emoticon.love.screen.ComponentRegistry;
import com.drarerix.emoticon.love.screen.DecodeFormat;
import com.drarerix.emoticon.love.screen.DiskCacheFactory;
import com.drarerix.emoticon.love.screen.GifDrawableResource;
import com.drarerix.emoticon.love.screen.GifImageTarget;
import com.drarerix.emoticon.love.screen.ImageLoader;
import com.drarerix.emoticon.love.screen.ImageLoaderBuilder;
import com.drarerix.emoticon.love.screen.LruMemoryCache;
import com.drarerix.emoticon.love.screen.MainApplication;
import com.drarerix.emoticon.love.screen.RequestSettings;
import com.drarerix.emoticon.love.screen.SourceImage;

public class LauncherGlide extends BaseGlideModule {

    /**
     * Each tier is a share of the VM's maximum heap with a floor, cast to int. With a 256 MB heap,
     * 256/16 = 16 MB beats the 10 MB floor; with a 128 MB heap, 128/16 = 8 MB, so the 10 MB floor
     * is used instead.
     */
    private static final int minMemoryCacheSize = (int) Math.max(Runtime.getRuntime().maxMemory() / 16, 10 * 1024 * 1024);
    private static final int mediumMemoryCacheSize = (int) Math.max(Runtime.getRuntime().maxMemory() / 8, 20 * 1024 * 1024);
    private static final int largeMemoryCacheSize = (int) Math.max(Runtime.getRuntime().maxMemory() / 6, 30 * 1024 * 1024);

    @Override
    public final void applyOptions(Context context, ImageLoaderBuilder builder) {
        GifImageTarget.init();
        builder.diskCacheFactory = new DiskCacheFactory(context, "glide", 268435456);
        String packageName = context.getPackageName();
        String processName = MainApplication.getProcessName();
        // The memory cache size depends on the process the loader runs in.
        if (TextUtils.equals(processName, packageName)) {
            builder.memoryCache = new LruMemoryCache(minMemoryCacheSize);
        } else {
            // Strips the "package:" prefix, so "pkg:keyboard" becomes "keyboard". Any suffix not
            // matched below leaves builder.memoryCache unset, so the builder keeps whatever it
            // already holds.
            String subProcessName = processName.replace(packageName + ":", "");
            switch (subProcessName) {
                case "keyboard":
                    builder.memoryCache = new LruMemoryCache(largeMemoryCacheSize);
                    break;
                case "emoji":
                    builder.memoryCache = new LruMemoryCache(largeMemoryCacheSize);
                    break;
                case "customize":
                    builder.memoryCache = new LruMemoryCache(mediumMemoryCacheSize);
                    break;
            }
        }
        builder.requestSettings = RequestSettings.forFormat(DecodeFormat.PREFER_ARGB_8888);
    }

    @Override
    public final void registerComponents(Context context, ImageLoader imageLoader, ComponentRegistry registry) {
        // The base registrations go in first, and the two entries below are added after them.
        super.registerComponents(context, imageLoader, registry);
        registry.register(SourceImage.class, GifDrawableResource.class, new BufferTransformation());
        registry.register(Bitmap.class, AdMarkBitmap.class, new AdMarkTransformation());
    }

    @Override
    public final boolean isManifestParsingEnabled() {
        return false;
    }
}
