package com.drarerix.emoticon.love.screen.testing;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Debug;
import android.os.IBinder;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/** A testing service: each bind dumps the app's heap to files/memory.hprof. */
public class MemoryTracker extends Service {
    private static final String TAG = "MemoryTracker";

    @Override
    public IBinder onBind(Intent intent) {
        try {
            Debug.dumpHprofData(new File(getFilesDir(), "memory.hprof").getPath());
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "heap dump failed", e);
        }
        return new Binder();
    }
}
