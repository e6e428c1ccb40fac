package com.drarerix.emoticon.love.screen;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Keeps the decoded images of the call themes as PNG files, one per theme key and image index,
 * in the app's files folder.
 */
public final class ThemeImageStore {
    private static ThemeImageStore instance;
    private final File dir;

    private ThemeImageStore() {
        dir = new File(MainApplication.getAppContext().getFilesDir(), "theme_image_store");
    }

    public static synchronized ThemeImageStore getInstance() {
        if (instance == null) {
            instance = new ThemeImageStore();
        }
        return instance;
    }

    /** Writes the image; a null image (it could not be decoded) is not kept. */
    public boolean save(String key, Bitmap bitmap, int index) {
        if (bitmap == null || (!dir.exists() && !dir.mkdirs())) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(new File(dir, key + "_" + index + ".png"))) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }
}
