/*
 * Defines the callback for share file delivery and copies a source file into a share_temp folder
 * under the app's external files directory. The copy is named from a string resource followed by
 * the given suffix.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public final class ShareFileUtils {

    public interface FileCallback {
        void onFileReady(File file);
    }

    static File copyToShareTemp(Context context, File sourceFile, String name) {
        if (sourceFile != null) {
            File tmpFolder = new File(context.getExternalFilesDir(null), "share_temp");
            if (!tmpFolder.exists()) {
                //noinspection ResultOfMethodCallIgnored
                tmpFolder.mkdirs();
            }
            String baseName = context.getResources().getString(R.string.c5h);
            File outFile = new File(tmpFolder, baseName + name);
            try {
                BitmapUtils.copyFile(sourceFile, outFile);
                return outFile;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Returns null for a null source or a failed copy, so callers must handle null.
        return null;
    }
}
