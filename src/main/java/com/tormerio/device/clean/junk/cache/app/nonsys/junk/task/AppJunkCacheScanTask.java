package com.tormerio.device.clean.junk.cache.app.nonsys.junk.task;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.drarerix.emoticon.love.screen.AppContext;
import com.drarerix.emoticon.love.screen.AsyncScanTask;
import com.drarerix.emoticon.love.screen.JunkUtils;
import com.tormerio.device.clean.junk.cache.app.nonsys.junk.HSAppJunkCache;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Walks the apps' folders in shared storage (Android/data): an installed app's cache folder is
 * cache junk, the folder of an app that is no longer installed is residual junk.
 */
public class AppJunkCacheScanTask extends AsyncScanTask<Void, AppJunkCacheScanProgress, List<HSAppJunkCache>> {

    public AppJunkCacheScanTask(ProgressCallback<AppJunkCacheScanProgress, List<HSAppJunkCache>> callback) {
        super(callback);
    }

    @Override
    protected List<HSAppJunkCache> doInBackground(Void... params) {
        List<HSAppJunkCache> result = new ArrayList<>();
        Context context = AppContext.getAppContext();
        File[] appDirs = new File(Environment.getExternalStorageDirectory(), "Android/data").listFiles();
        if (appDirs == null) {
            return result;
        }
        PackageManager pm = context.getPackageManager();
        for (File appDir : appDirs) {
            if (!isRunning()) {
                break;
            }
            String packageName = appDir.getName();
            if (!appDir.isDirectory() || packageName.equals(context.getPackageName())) {
                continue;
            }
            HSAppJunkCache cache;
            if (isInstalled(pm, packageName)) {
                File cacheDir = new File(appDir, "cache");
                long size = JunkUtils.sizeOf(cacheDir);
                if (size <= 0) {
                    continue;
                }
                cache = new HSAppJunkCache(packageName, cacheDir.getAbsolutePath(), HSAppJunkCache.TYPE_CACHE, size);
            } else {
                long size = JunkUtils.sizeOf(appDir);
                if (size <= 0) {
                    continue;
                }
                cache = new HSAppJunkCache(packageName, appDir.getAbsolutePath(), HSAppJunkCache.TYPE_RESIDUAL, size);
            }
            result.add(cache);
            postOnProgressUpdated(new AppJunkCacheScanProgress(result.size(), cache));
        }
        return result;
    }

    private static boolean isInstalled(PackageManager pm, String packageName) {
        try {
            pm.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
