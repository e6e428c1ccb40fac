package com.drarerix.emoticon.love.screen;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;

import com.tormerio.device.clean.memory.HSAppMemory;
import com.tormerio.device.common.HSAppFilter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The running apps, as the system lists their processes, and stopping them as Android lets an app
 * (ActivityManager.killBackgroundProcesses). Listeners are called on the main thread.
 */
public final class MemoryCleaner {

    /** A scan of the running apps, or a clean through the same calls. */
    public interface AppMemoryListener {
        void onScanStart();

        void onAppScanned(HSAppMemory appMemory);

        void onScanComplete(List<HSAppMemory> appMemories, long totalSize);

        void onScanStopped();
    }

    /** A clean of the given apps. */
    public interface MemoryCleanListener {
        void onCleanStart();

        void onItemCleaned(HSAppMemory appMemory);

        void onCleanFinished(List<HSAppMemory> cleaned, long totalSize);

        void onCleanCancelled();
    }

    public static final class AppMemoryManagerHolder {
        private static final MemoryCleaner INSTANCE = new MemoryCleaner();

        public static MemoryCleaner getInstance() {
            return INSTANCE;
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final List<AppMemoryListener> scanListeners = new CopyOnWriteArrayList<>();
    private HSAppFilter filter = new HSAppFilter().skipSystemApps();
    private volatile boolean scanning;

    private MemoryCleaner() {
    }

    public void setScanFilter(HSAppFilter filter) {
        this.filter = filter;
    }

    public synchronized void startScan(AppMemoryListener listener) {
        if (listener != null && !scanListeners.contains(listener)) {
            scanListeners.add(listener);
        }
        if (scanning) {
            return;
        }
        scanning = true;
        final HSAppFilter scanFilter = filter;
        mainHandler.post(() -> {
            for (AppMemoryListener l : scanListeners) {
                l.onScanStart();
            }
        });
        executor.execute(() -> {
            final List<HSAppMemory> apps = scanRunningApps(AppContext.getAppContext(), scanFilter);
            long total = 0L;
            for (HSAppMemory app : apps) {
                total += app.getSize();
            }
            final long totalSize = total;
            mainHandler.post(() -> {
                if (!scanning) {
                    return;
                }
                scanning = false;
                for (AppMemoryListener l : scanListeners) {
                    for (HSAppMemory app : apps) {
                        l.onAppScanned(app);
                    }
                    l.onScanComplete(apps, totalSize);
                }
                scanListeners.clear();
            });
        });
    }

    public synchronized void stopScan(AppMemoryListener listener) {
        scanListeners.remove(listener);
        if (scanning && scanListeners.isEmpty()) {
            scanning = false;
        }
        if (listener != null) {
            mainHandler.post(listener::onScanStopped);
        }
    }

    /**
     * The apps with running processes, but this one and those the filter passes over, each with
     * the memory (PSS) its processes hold.
     */
    public static List<HSAppMemory> scanRunningApps(Context context, HSAppFilter filter) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager pm = context.getPackageManager();
        Set<String> excluded = filter.excludedPackages(context);
        Map<String, Long> sizes = new LinkedHashMap<>();
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                long pss = 0L;
                try {
                    Debug.MemoryInfo[] info = am.getProcessMemoryInfo(new int[]{process.pid});
                    if (info != null && info.length > 0 && info[0] != null) {
                        pss = info[0].getTotalPss() * 1024L;
                    }
                } catch (RuntimeException e) {
                    // the system does not tell this process's memory
                }
                String[] packages = process.pkgList != null ? process.pkgList : new String[]{process.processName};
                for (String packageName : packages) {
                    if (packageName == null || excluded.contains(packageName)) {
                        continue;
                    }
                    ApplicationInfo app;
                    try {
                        app = pm.getApplicationInfo(packageName, 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        continue;
                    }
                    if (!filter.accept(app, excluded)) {
                        continue;
                    }
                    Long before = sizes.get(packageName);
                    sizes.put(packageName, (before == null ? 0L : before) + pss / packages.length);
                }
            }
        }
        List<HSAppMemory> apps = new ArrayList<>();
        for (Map.Entry<String, Long> entry : sizes.entrySet()) {
            apps.add(new HSAppMemory(entry.getKey(), entry.getValue()));
        }
        return apps;
    }

    /**
     * Stops each app's background processes; the listener hears each app and the total freed.
     */
    public void clean(final List<HSAppMemory> apps, final MemoryCleanListener listener) {
        mainHandler.post(listener::onCleanStart);
        executor.execute(() -> {
            ActivityManager am = (ActivityManager) AppContext.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
            final List<HSAppMemory> cleaned = new ArrayList<>();
            long total = 0L;
            for (final HSAppMemory app : apps) {
                try {
                    am.killBackgroundProcesses(app.getPackageName());
                } catch (SecurityException e) {
                    mainHandler.post(listener::onCleanCancelled);
                    return;
                }
                cleaned.add(app);
                total += app.getSize();
                mainHandler.post(() -> listener.onItemCleaned(app));
            }
            final long totalSize = total;
            mainHandler.post(() -> listener.onCleanFinished(cleaned, totalSize));
        });
    }

    /**
     * Scans the running apps and stops them all; a scan that is stopped counts as a cancelled
     * clean. Returns the scan's listener, which stopScan takes.
     */
    public AppMemoryListener cleanAll(final MemoryCleanListener listener) {
        AppMemoryListener scanListener = new AppMemoryListener() {
            @Override
            public void onScanStart() {
            }

            @Override
            public void onAppScanned(HSAppMemory appMemory) {
            }

            @Override
            public void onScanComplete(List<HSAppMemory> appMemories, long totalSize) {
                clean(appMemories, listener);
            }

            @Override
            public void onScanStopped() {
                listener.onCleanCancelled();
            }
        };
        startScan(scanListener);
        return scanListener;
    }

    /**
     * The same clean, told through a scan listener: start, each app, the total, or stopped.
     */
    public void clean(List<HSAppMemory> apps, final AppMemoryListener listener) {
        clean(apps, new MemoryCleanListener() {
            @Override
            public void onCleanStart() {
                listener.onScanStart();
            }

            @Override
            public void onItemCleaned(HSAppMemory appMemory) {
                listener.onAppScanned(appMemory);
            }

            @Override
            public void onCleanFinished(List<HSAppMemory> cleaned, long totalSize) {
                listener.onScanComplete(cleaned, totalSize);
            }

            @Override
            public void onCleanCancelled() {
                listener.onScanStopped();
            }
        });
    }
}
