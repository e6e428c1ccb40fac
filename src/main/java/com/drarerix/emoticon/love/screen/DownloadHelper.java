package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where the update APK is downloaded to, and whether the file there is an APK that Android can read.
 */
final class DownloadHelper {
    private DownloadHelper() {
    }

    static File resolveFile(Context context, String fileName) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        return new File(dir != null ? dir : context.getFilesDir(), fileName);
    }

    static boolean verify(String path, Context context) {
        return new File(path).isFile() && context.getPackageManager().getPackageArchiveInfo(path, 0) != null;
    }
}
