package com.drarerix.emoticon.love.screen;

import com.tormerio.device.clean.junk.cache.app.sys.HSAppSysCache;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Clears the given apps' cache folders, where this app may write them, and gives those cleared.
 */
public final class AppSysCacheCleanTask extends AsyncScanTask<List<HSAppSysCache>, AppSysCacheScanTask.Progress, List<HSAppSysCache>> {

    public AppSysCacheCleanTask(ProgressCallback<AppSysCacheScanTask.Progress, List<HSAppSysCache>> callback) {
        super(callback);
    }

    @SafeVarargs
    @Override
    protected final List<HSAppSysCache> doInBackground(List<HSAppSysCache>... params) {
        List<HSAppSysCache> targets = new ArrayList<>();
        if (params != null && params.length > 0 && params[0] != null) {
            targets.addAll(params[0]);
        }
        List<HSAppSysCache> cleaned = new ArrayList<>();
        int n = 0;
        for (HSAppSysCache cache : targets) {
            if (!isRunning()) {
                break;
            }
            JunkUtils.deleteCache(cache.path);
            if (!new File(cache.path).exists()) {
                cleaned.add(cache);
            }
            postOnProgressUpdated(new AppSysCacheScanTask.Progress(++n, targets.size(), cache));
        }
        return cleaned;
    }
}
