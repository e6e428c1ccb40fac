/*
 * Decodes bundled drawables for wallpaper layers, resolving names through ThemeResources for the
 * app's own package. One method maps an item id to a numbered layer bounded by a count resource;
 * the other decodes any drawable by name. Both return null when the resource is absent or decoding
 * fails.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LayerBitmapLoader {

    /**
     * 加载本地层图片
     *
     * @param itemId layerPath
     * @return Bitmap
     */
    public static Bitmap loadWallpaperLayer(String itemId) {
        Bitmap layerBitmap = null;
        Context context = MainApplication.getAppContext();
        ThemeResources resources = ThemeResources.create(context, context.getPackageName());
        int layerCount;
        // Without the count resource no layer can be chosen, so the method returns null at once.
        try {
            layerCount = resources.getIntResource("wallpaper_3d_layer_count");
        } catch (Resources.NotFoundException e) {
            return layerBitmap;
        }
        // Only the first run of digits counts, so "layer_3_x12" selects 3.
        Matcher matcher = Pattern.compile("[0-9]+").matcher(itemId);
        if (matcher.find()) {
            int position = Integer.valueOf(matcher.group());
            // The loop matches only when position is between 1 and layerCount, so ids outside that
            // range, or with no digits, yield null; with a count of 5, "layer_3" loads
            // wallpaper_3d_layer_3.
            for (int i = 0; i < layerCount; i++) {
                if (position == i + 1) {
                    int resId = resources.getResourceId("wallpaper_3d_layer_" + Integer.toString(i + 1), "drawable");
                    if (resId != 0) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        try {
                            // Decode failures are printed and leave the result null rather than
                            // propagating.
                            layerBitmap = BitmapFactory.decodeResource(context.getResources(), resId);
                        } catch (Exception exception) {
                            ThrowableExtension.printStackTrace(exception);
                        }
                        return layerBitmap;
                    }
                }
            }
        }
        return layerBitmap;
    }

    /**
     * 加载本地图片
     *
     * @param resourcesName resourcesName
     * @return Bitmap
     */
    public static Bitmap loadResourceBitmap(String resourcesName) {
        Bitmap layerBitmap = null;
        Context context = MainApplication.getAppContext();
        ThemeResources resources = ThemeResources.create(context, context.getPackageName());
        // A zero id is treated as not found and yields null without decoding.
        int resId = resources.getResourceId(resourcesName, "drawable");
        if (resId != 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            try {
                layerBitmap = BitmapFactory.decodeResource(MainApplication.getAppContext().getResources(), resId);
            } catch (Exception exception) {
                ThrowableExtension.printStackTrace(exception);
            }
            return layerBitmap;
        }
        return layerBitmap;
    }

}
