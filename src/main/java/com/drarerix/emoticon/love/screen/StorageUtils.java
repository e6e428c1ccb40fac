package com.drarerix.emoticon.love.screen;

import android.content.Context;

import java.io.File;

/**
 * Where the user's own keyboard theme is kept: custom_theme in the app's external files, or in
 * its files when there is no external storage.
 */
public final class StorageUtils {
    private StorageUtils() {
    }

    public static String getExternalRoot() {
        Context context = AppContext.getAppContext();
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        return new File(base, "custom_theme").getPath();
    }
}
