/*
 * Background step of the app junk clean. It deletes each cache path in the list passed to execute
 * and posts a CacheProgress after every attempt. It stops early once the task is no longer running
 * and returns only the items whose deletion did not throw.
 */
package com.drarerix.emoticon.love.screen;

import com.tormerio.device.clean.junk.cache.app.nonsys.junk.HSAppJunkCache;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked"})
public final class AppJunkCleanTask extends AsyncScanTask {

    @Override
    public final Object doInBackground(Object[] objects) {
        return cleanCaches((List<HSAppJunkCache>[]) objects);
    }

    public AppJunkCleanTask(AsyncScanTask.ProgressCallback progressCallback) {
        super(progressCallback);
    }

    private List<HSAppJunkCache> cleanCaches(List<HSAppJunkCache>... args) {
        List<HSAppJunkCache> targets = new ArrayList<HSAppJunkCache>();
        if (args != null && args.length > 0) {
            // With no argument the list stays empty, so nothing is posted and an empty list is
            // returned.
            targets.addAll(args[0]);
        }

        List<HSAppJunkCache> removedItems = new ArrayList<HSAppJunkCache>();

        int total = targets.size();
        int n = 0;
        for (HSAppJunkCache item : targets) {
            if (isRunning()) {
                try {
                    JunkUtils.deleteCache(item.path);
                    removedItems.add(item);
                } catch (Exception e) {
                    // When debug is enabled a failed deletion is rethrown; otherwise it is printed
                    // and the loop goes on.
                    if (DebugSettings.isDebugEnabled()) {
                        throw e;
                    }
                    e.printStackTrace();
                }
                // Posted even when deletion failed; with three targets the counts are 1/3, 2/3 and
                // 3/3, since n is incremented before use.
                postOnProgressUpdated(new CacheProgress(++n, total, item));
            } else {
                break;
            }
        }
        return removedItems;
    }
}
