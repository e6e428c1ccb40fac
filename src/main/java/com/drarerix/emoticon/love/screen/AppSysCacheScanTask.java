package com.drarerix.emoticon.love.screen;

import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.os.Process;

import com.tormerio.device.clean.junk.cache.app.sys.HSAppSysCache;
import com.tormerio.device.common.HSAppFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The system cache scan: the cache that each installed app holds, as the system's storage stats
 * count it (or, where they can't be read, the app's cache folder in shared storage).
 */
public final class AppSysCacheScanTask extends AsyncScanTask<Void, AppSysCacheScanTask.Progress, List<HSAppSysCache>> {

    /** One app with cache found: current of total apps looked at. */
    public static final class Progress {
        public final int current;
        public final int total;
        public final HSAppSysCache cache;

        Progress(int current, int total, HSAppSysCache cache) {
            this.current = current;
            this.total = total;
            this.cache = cache;
        }
    }

    /** Where the scan reports each app found. */
    interface Sink {
        boolean isRunning();

        void onFound(Progress progress);
    }

    private final HSAppFilter filter;

    public AppSysCacheScanTask(HSAppFilter filter, ProgressCallback<Progress, List<HSAppSysCache>> callback) {
        super(callback);
        this.filter = filter == null ? new HSAppFilter() : filter;
    }

    @Override
    protected final List<HSAppSysCache> doInBackground(Void... params) {
        return scan(filter, new Sink() {
            @Override
            public boolean isRunning() {
                return AppSysCacheScanTask.this.isRunning();
            }

            @Override
            public void onFound(Progress progress) {
                postOnProgressUpdated(progress);
            }
        });
    }

    static List<HSAppSysCache> scan(HSAppFilter filter, Sink sink) {
        Context context = AppContext.getAppContext();
        Set<String> excluded = filter.excludedPackages(context);
        List<ApplicationInfo> apps = context.getPackageManager().getInstalledApplications(0);
        List<HSAppSysCache> result = new ArrayList<>();
        int n = 0;
        for (ApplicationInfo app : apps) {
            if (!sink.isRunning()) {
                break;
            }
            n++;
            if (!filter.accept(app, excluded)) {
                continue;
            }
            File cacheDir = new File(Environment.getExternalStorageDirectory(), "Android/data/" + app.packageName + "/cache");
            long size = cacheBytes(context, app, cacheDir);
            if (size > 0) {
                HSAppSysCache cache = new HSAppSysCache(app.packageName, cacheDir.getAbsolutePath(), size);
                result.add(cache);
                sink.onFound(new Progress(n, apps.size(), cache));
            }
        }
        return result;
    }

    private static long cacheBytes(Context context, ApplicationInfo app, File cacheDir) {
        try {
            StorageStatsManager stats = context.getSystemService(StorageStatsManager.class);
            return stats.queryStatsForPackage(app.storageUuid, app.packageName, Process.myUserHandle()).getCacheBytes();
        } catch (Exception e) {
            return JunkUtils.sizeOf(cacheDir);
        }
    }
}
