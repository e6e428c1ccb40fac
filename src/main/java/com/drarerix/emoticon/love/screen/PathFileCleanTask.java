package com.drarerix.emoticon.love.screen;

import com.tormerio.device.clean.junk.cache.nonapp.pathrule.HSPathFileCache;

import java.util.ArrayList;
import java.util.List;

/**
 * Deletes the files and folders that the path rules found, and gives those deleted.
 */
public final class PathFileCleanTask extends AsyncScanTask<List<HSPathFileCache>, HSPathFileCache, List<HSPathFileCache>> {

    public PathFileCleanTask(ProgressCallback<HSPathFileCache, List<HSPathFileCache>> callback) {
        super(callback);
    }

    @SafeVarargs
    @Override
    protected final List<HSPathFileCache> doInBackground(List<HSPathFileCache>... params) {
        List<HSPathFileCache> targets = new ArrayList<>();
        if (params != null && params.length > 0 && params[0] != null) {
            targets.addAll(params[0]);
        }
        List<HSPathFileCache> cleaned = new ArrayList<>();
        for (HSPathFileCache cache : targets) {
            if (!isRunning()) {
                break;
            }
            JunkUtils.deleteCache(cache.path);
            cleaned.add(cache);
            postOnProgressUpdated(cache);
        }
        return cleaned;
    }
}
