package com.drarerix.emoticon.love.screen;

import android.graphics.Bitmap;

/**
 * The items a content provider of this app lists (JunkDataProvider.listItems): for a layered
 * wallpaper, each layer's image, where it sits and its title.
 */
public final class IconSet {
    private IconSet() {
    }

    public static final class Icon {
        public final Bitmap bitmap;
        public final double x;
        public final double y;
        public final String title;

        public Icon(Bitmap bitmap, double x, double y, String title) {
            this.bitmap = bitmap;
            this.x = x;
            this.y = y;
            this.title = title;
        }
    }
}
