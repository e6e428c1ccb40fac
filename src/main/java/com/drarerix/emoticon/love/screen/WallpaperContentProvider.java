/*
 * Serves a 3D wallpaper's shader, layer bitmaps, icons and record lists from a Wallpaper3dInfo
 * built from the reference passed in. When that info is enabled, its own shader, layer names,
 * entries and record lists are used. Otherwise the shader comes from a bundled asset, layers come
 * from LayerBitmapLoader's numbered drawables, and the record and icon lists are empty. The shader
 * result is cached in a field once it is non-empty.
 */
package com.drarerix.emoticon.love.screen;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class WallpaperContentProvider extends JunkDataProvider {

    @Override
    public int countItems(String packageName) {
        return 0;
    }

    public WallpaperContentProvider(String wallpaperRef) {

        wallpaperInfo = new Wallpaper3dInfo(wallpaperRef, "");
    }

    @Override
    public boolean isSupported(String packageName) {
        // Support depends only on the info, not on the package name passed in; the same holds for
        // exists.
        return wallpaperInfo.hasLayers() || wallpaperInfo.hasDepthMap();
    }

    @Override
    public boolean exists(String packageName) {
        return wallpaperInfo.hasVideo() && !wallpaperInfo.hasLayers();
    }

    @Override
    public String getPath(String packageName) {
        // Only a non-empty value counts as a cache hit, so after an IOException stores "" the next
        // call tries again.
        if (!TextUtils.isEmpty(shaderSource)) {
            return shaderSource;
        }
        try {
            // Use the custom wallpaper's shader when it is enabled,
            // otherwise the default parallax_3d_3.glsl shader
            if (isValid()) {
                shaderSource = wallpaperInfo.shaderPath;
            } else {
                shaderSource = ShaderLoader.loadAsset(MainApplication.getAppContext(), "parallax_3d_3.glsl");
            }
        } catch (IOException e) {
            shaderSource = "";
        }

        return shaderSource;
    }

    @Override
    public Bitmap loadIcon(String packageName, String itemId) {
        if (isValid()) {
            Bitmap bitmap = null;
            // The first number in the item id is the 1-based layer index
            Matcher matcher = Pattern.compile("[0-9]+").matcher(itemId);
            if (matcher.find()) {
                int layerIndex = Integer.valueOf(matcher.group());
                // Indices start at 1, so "layer_2" with three names loads the second name, and
                // larger indices return null.
                if (layerIndex <= wallpaperInfo.layerNames.size()) {
                    bitmap = LayerBitmapLoader.loadResourceBitmap(wallpaperInfo.layerNames.get(layerIndex - 1));
                }
            }
            return bitmap;
        } else {
            // Disabled info falls back to the drawables numbered by the app's own layer count
            // resource.
            return LayerBitmapLoader.loadWallpaperLayer(itemId);
        }
    }

    @Override
    public ArrayList<HashMap<String, Object>> queryRecords(String packageName, long itemType) {
        if (isValid() && 16L == itemType) {
            // The info's own list objects are returned, so changes made by a caller show up in
            // later calls.
            return wallpaperInfo.itemsType16;
        } else if (isValid() && 256L == itemType) {
            return wallpaperInfo.itemsType256;
        } else if (isValid() && 1L == itemType) {
            return wallpaperInfo.itemsType1;
        } else {
            // Any other type, or disabled info, gets a fresh empty list.
            return new ArrayList<>();
        }
    }

    @Override
    public ArrayList<IconSet.Icon> listItems(String packageName) {
        ArrayList<IconSet.Icon> result = new ArrayList<>();
        if (isValid()) {
            Streams.of(wallpaperInfo.entries)
                    .toStream()
                    .filter(wallpaperEntry -> !TextUtils.isEmpty(wallpaperEntry.getPath()))
                    .map(entry -> {
                        Bitmap bitmap = LayerBitmapLoader.loadResourceBitmap(entry.getPath());
                        if (bitmap == null) {
                            return null;
                        } else {
                            return new IconSet.Icon(bitmap, entry.xPosition, entry.yPosition, entry.title);
                        }
                    }).filter(icon -> icon != null).forEach(result::add);
        }
        return result;
    }

    @Override
    public Uri toUri(String packageName) {
        return null;
    }


    private boolean isValid() {
        return wallpaperInfo != null && wallpaperInfo.enabled;
    }

    private Wallpaper3dInfo wallpaperInfo;
    private String shaderSource;
}
