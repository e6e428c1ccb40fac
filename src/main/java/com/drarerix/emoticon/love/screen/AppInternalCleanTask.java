package com.drarerix.emoticon.love.screen;

import android.content.Context;

import java.io.File;

/**
 * Clears this app's own caches (its internal and external cache folders) and gives the bytes
 * freed.
 */
public final class AppInternalCleanTask extends AsyncScanTask<Void, Void, Long> {

    public AppInternalCleanTask(ProgressCallback<Void, Long> callback) {
        super(callback);
    }

    @Override
    protected final Long doInBackground(Void... params) {
        Context context = AppContext.getAppContext();
        long freed = 0L;
        for (File dir : new File[]{context.getCacheDir(), context.getExternalCacheDir()}) {
            if (dir == null || !isRunning()) {
                continue;
            }
            File[] children = dir.listFiles();
            if (children == null) {
                continue;
            }
            for (File child : children) {
                long size = JunkUtils.sizeOf(child);
                JunkUtils.deleteCache(child.getAbsolutePath());
                if (!child.exists()) {
                    freed += size;
                }
            }
        }
        return freed;
    }
}
