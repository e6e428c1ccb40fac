/*
 * Singleton holding the external storage root path, captured once when the instance is created.
 */
package com.drarerix.emoticon.love.screen;

import android.os.Environment;

public class StoragePaths {
    private static StoragePaths instance;

    private String externalStorageDir;

    public String storageRoot;


    public static StoragePaths getInstance() {
        if (instance == null) {
            synchronized (StoragePaths.class) {
                instance = new StoragePaths();
            }
        }
        return instance;
    }

    private StoragePaths() {
        // The storage root is the external storage; it stays null unless that is mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // The storage state is read only here, so storage mounted after the instance exists is
            // not picked up.
            storageRoot = externalStorageDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
    }


}
