/*
 * Looks up a PackageInfo by package name off the main thread and hands it to a ResultCallback on
 * the main thread, wrapped in PackageInfoResult. Successful lookups go into a 64-entry
 * process-wide LruCache that getCachedPackageInfo reads without starting a task.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.LruCache;

public final class PackageInfoLoader extends AsyncTask {
    private static final LruCache<String, PackageInfo> packageInfoCache = new LruCache<>(64);
    private Context context;
    private final ResultCallback<PackageInfoResult> callback;

    @Override
    protected final Object doInBackground(Object[] objs) {
        // Only the first package name passed to execute is used.
        String[] arg = (String[]) objs;
        return loadPackageInfo(arg);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        PackageInfo packageInfo = (PackageInfo) obj;
        // The callback fires even when the lookup failed, with a result wrapping null.
        this.callback.onResult(new PackageInfoResult(packageInfo));
    }

    public static PackageInfo getCachedPackageInfo(String packageName) {
        // Returns null for a null name or a name never loaded successfully.
        return packageName != null ? packageInfoCache.get(packageName) : null;
    }

    public PackageInfoLoader(Context context, ResultCallback<PackageInfoResult> callback) {
        this.context = context;
        this.callback = callback;
    }

    private PackageInfo loadPackageInfo(String[] packageNames) {
        PackageManager packageManager = context.getPackageManager();
        // The Context is dropped once its PackageManager is taken, so the task holds no Context
        // while it runs or afterwards.
        context = null;

        PackageInfo caller = null;
        try {
            caller = packageManager.getPackageInfo(packageNames[0], 0);
            packageInfoCache.put(packageNames[0], caller);
            return caller;
        } catch (Exception e) {
            // Any failure, such as an unknown package name, yields null and leaves the cache
            // unchanged.
            return null;
        }

    }
}
