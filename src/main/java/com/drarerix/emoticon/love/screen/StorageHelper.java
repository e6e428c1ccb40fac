package com.drarerix.emoticon.love.screen;

import android.os.Environment;

import java.io.File;

/**
 * Where the junk scans keep their downloaded rule files.
 */
public final class StorageHelper {
    private static final StorageHelper INSTANCE = new StorageHelper();

    private StorageHelper() {
    }

    public static StorageHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The latest path rule file, kept in the app's files folder.
     */
    public static File getPathRuleFile() {
        return new File(AppContext.getAppContext().getFilesDir(), "pr");
    }

    /**
     * Whether shared storage is mounted.
     */
    public final boolean isAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
