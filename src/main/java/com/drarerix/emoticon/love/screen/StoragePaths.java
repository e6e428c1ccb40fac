package com.drarerix.emoticon.love.screen;

import android.os.Environment;

public class StoragePaths {
    private static StoragePaths instance;

    private String externalStorageDir;

    public String storageRoot;


    /**
     * Creates the single instance lazily on first call.
     */
    public static StoragePaths getInstance() {
        if (instance == null) {
            synchronized (StoragePaths.class) {
                instance = new StoragePaths();
            }
        }
        return instance;
    }

    private StoragePaths() {
        // externalStorageDir stays null unless external storage is mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            externalStorageDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
    }


}
