package com.drarerix.emoticon.love.screen;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.HashSet;
import java.util.Set;

/**
 * The packages hidden from the app drawer, and the main color of an app icon.
 */
public final class HiddenAppsStore {
    private HiddenAppsStore() {
    }

    public static Set<String> getPackages() {
        return new HashSet<>(HideAppsPrefs.getHiddenPackages());
    }

    /**
     * The average color of the icon's opaque pixels, sampled on a grid; 0 for a transparent icon.
     */
    public static int getDominantColor(Bitmap bitmap) {
        long r = 0, g = 0, b = 0, count = 0;
        int stepX = Math.max(1, bitmap.getWidth() / 16);
        int stepY = Math.max(1, bitmap.getHeight() / 16);
        for (int y = 0; y < bitmap.getHeight(); y += stepY) {
            for (int x = 0; x < bitmap.getWidth(); x += stepX) {
                int pixel = bitmap.getPixel(x, y);
                if (Color.alpha(pixel) > 128) {
                    r += Color.red(pixel);
                    g += Color.green(pixel);
                    b += Color.blue(pixel);
                    count++;
                }
            }
        }
        return count == 0 ? 0 : Color.rgb((int) (r / count), (int) (g / count), (int) (b / count));
    }
}
