package com.drarerix.emoticon.love.screen;

import android.os.Handler;

import java.io.File;

/**
 * File and state helpers of the junk scans and cleans.
 */
public final class JunkUtils {
    private JunkUtils() {
    }

    public static int compareSizes(long a, long b) {
        return Long.compare(a, b);
    }

    public static Handler createHandler(Handler handler) {
        return HandlerFactory.create(handler);
    }

    /**
     * Bytes held by a file, or by a folder and everything in it.
     */
    public static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0L;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0L;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static void deleteCache(String path) {
        delete(new File(path));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /**
     * A scan run has ended.
     */
    public static void resetState() {
        JunkScanState.scanning = false;
    }
}
