/*
 * Queries the external MediaStore files table for files with given extensions whose size is at
 * least minSize, and groups the found files by extension in the background. Each kept row becomes
 * a cache entry and is reported as one progress step; rows whose file is gone prompt a media scan
 * for that path instead. The loop stops early once the task is no longer running, returning what
 * has been grouped so far.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tormerio.device.clean.junk.cache.nonapp.commonrule.HSApkInfo;
import com.tormerio.device.clean.junk.cache.nonapp.commonrule.HSCommonFileCache;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * media file background scan task.
 */

public final class MediaFileScanTask extends AsyncScanTask {

    /**
     * Lower size bound for the query; it is written into the selection text rather than passed as
     * an argument.
     */
    private long minSize = 0;

    /**
     * constructor.
     *
     * @param callback progress callback.
     */
    public MediaFileScanTask(long passMinSize,
                             ProgressCallback<ScanProgress, Map<String, List<HSCommonFileCache>>> callback) {
        super(callback);
        this.minSize = passMinSize;
    }

    @Override
    public final Object doInBackground(Object[] mediaTypes) {
        // Only the first list of the argument array is read as the extensions.
        return queryMediaFiles((List[]) mediaTypes);
    }

    /**
     * query media files,use system contentProvider.
     *
     * @param mediaTypes file extension list array.
     * @return media files
     */
    private Map<String, List<HSCommonFileCache>> queryMediaFiles(List<String>... mediaTypes) {
        Map<String, List<HSCommonFileCache>> returnMap = new HashMap<>();

        if (mediaTypes == null || mediaTypes.length <= 0) {
            return returnMap;
        }

        List<String> mediaList = mediaTypes[0];
        // "1=2" lets every extension be appended as an "or" clause
        String selection = MediaStore.Files.FileColumns.SIZE + " >= " + minSize + " and (1=2 ";
        List<String> selectionArgs = new ArrayList<>();
        for (String mediaType : mediaList) {
            selection += " or _data like ? ";
            selectionArgs.add("%." + mediaType);
        }
        selection += ")";

        String[] args = new String[selectionArgs.size()];
        selectionArgs.toArray(args);

        // An empty extension list would match nothing, so the query is skipped and an empty map
        // returned.
        if (selectionArgs.size() > 0) {
            Cursor cursor = null;

            try {
                cursor = MainApplication.getAppContext().getContentResolver().query(
                        MediaStore.Files.getContentUri("external"),
                        new String[]{MediaStore.Files.FileColumns.DATA},
                        selection,
                        args,
                        null);
                if (cursor != null) {
                    // total counts every matching row, including rows later skipped, so the last
                    // step can stay below it: ten rows with two missing files end at 8/10.
                    int total = cursor.getCount();
                    int dataIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
                    int current = 0;

                    while (cursor.moveToNext()) {
                        // A cancelled task leaves the loop here, keeping the partial map.
                        if (!isRunning()) {
                            break;
                        }

                        File file = new File(cursor.getString(dataIndex));
                        // A row whose file no longer exists triggers a media scanner broadcast for
                        // that path. The row is then skipped.
                        if (!file.exists()) {
                            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                    Uri.fromFile(file));
                            MainApplication.getAppContext().sendBroadcast(scanIntent);
                            continue;
                        }
                        try {
                            HSCommonFileCache mediaFile = new HSCommonFileCache(file);
                            // APK entries also get an HSApkInfo built from the same file.
                            if (mediaFile.hasExtension("apk")) {
                                mediaFile.apkInfo = new HSApkInfo(new File(mediaFile.path));
                            }
                            String catalog = mediaFile.extension;
                            // Entries are grouped by their extension. The list is put back each
                            // time, which also stores it the first time it is created.
                            List<HSCommonFileCache> tmpList = returnMap.get(catalog);
                            if (tmpList == null) {
                                tmpList = new ArrayList<>();
                            }
                            tmpList.add(mediaFile);
                            returnMap.put(catalog, tmpList);
                            ++current;
                            postOnProgressUpdated(new ScanProgress[]{new ScanProgress(current, total, mediaFile)});
                        } catch (Exception e) {
                            // With DebugFlags enabled a bad row aborts the scan; otherwise it is
                            // printed and the row is neither grouped nor counted.
                            if (DebugFlags.isEnabled()) {
                                throw e;
                            } else {
                                ThrowableExtension.printStackTrace(e);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                if (DebugFlags.isEnabled()) {
                    throw e;
                } else {
                    ThrowableExtension.printStackTrace(e);
                }
            } finally {
                // The cursor is closed on every path, including the early break and rethrown
                // failures.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return returnMap;
    }

}
