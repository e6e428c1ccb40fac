/*
 * Deletes a list of common file caches in the background, reporting a progress step after each
 * entry and returning the entries it went through.
 */
package com.drarerix.emoticon.love.screen;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tormerio.device.clean.junk.cache.nonapp.commonrule.HSCommonFileCache;

import java.util.ArrayList;
import java.util.List;

/**
 * common file delete background task.
 */

public final class CacheDeleteTask extends AsyncScanTask {


    /**
     * constructor.
     *
     * @param callback progress callback.
     */
    public CacheDeleteTask(ProgressCallback callback) {
        super(callback);
    }

    @Override
    public final Object doInBackground(Object[] paths) {
        // Only the first list of the argument array is used; others are ignored, and no argument
        // gives an empty result.
        return deleteCaches((List[]) paths);
    }

    /**
     * delete cache file list.
     *
     * @param pathsArray path list.
     * @return delete result list.
     */
    private List<HSCommonFileCache> deleteCaches(List<HSCommonFileCache>... pathsArray) {
        List<HSCommonFileCache> pathList = new ArrayList<>();

        if (pathsArray != null && pathsArray.length > 0) {
            pathList.addAll(pathsArray[0]);
        }

        List<HSCommonFileCache> returnList = new ArrayList<>();

        int total = pathList.size();
        int current = 0;

        for (HSCommonFileCache path : pathList) {
            try {
                CleanUtils.deletePath(path.path);
            } catch (Exception e) {
                // With DebugFlags enabled the failure ends the whole run; otherwise it is printed
                // and the entry is still added and counted below, so the result can hold entries
                // that were not removed.
                if (DebugFlags.isEnabled()) {
                    throw e;
                } else {
                    ThrowableExtension.printStackTrace(e);
                }
            }

            returnList.add(path);
            ++current;
            // Example: three entries give steps 1/3, 2/3 and 3/3.
            postOnProgressUpdated(new ScanProgress[]{new ScanProgress(current, total, path)});
        }

        return returnList;
    }

}
