package com.drarerix.emoticon.love.screen;

import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.tormerio.device.clean.junk.IJunkService;
import com.tormerio.device.clean.junk.cache.app.nonsys.junk.HSAppJunkCache;
import com.tormerio.device.clean.junk.cache.app.nonsys.junk.IAppJunkCacheScanListener;
import com.tormerio.device.clean.junk.cache.nonapp.commonrule.HSCommonFileCache;
import com.tormerio.device.clean.junk.cache.nonapp.commonrule.ICommonFileCacheScanListener;
import com.tormerio.device.clean.junk.cache.nonapp.pathrule.HSPathFileCache;
import com.tormerio.device.clean.junk.service.JunkService;
import com.tormerio.device.clean.memory.HSAppMemory;
import com.tormerio.device.common.HSAppFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * How much junk the device holds, without a screen: the junk cleaner's scans (app caches, APK
 * files, path rules), and the running apps' memory when asked. The last total is kept for hasJunk.
 */
public final class JunkScanner {
    private static final JunkScanner INSTANCE = new JunkScanner();
    private static volatile long lastSize;

    /** Told the total junk size, in bytes, when a scan ends. */
    public static class JunkSizeCallback {
        public void onSizeResult(long size) {
        }
    }

    private final List<JunkSizeCallback> callbacks = new ArrayList<>();
    private final JunkSizeStats stats = new JunkSizeStats();
    private ServiceBinder binder;
    private int pending;
    private boolean serviceScanning;
    private int servicePending;

    private JunkScanner() {
    }

    public static JunkScanner getInstance() {
        return INSTANCE;
    }

    /** Starts a scan, if none runs, whose total hasJunk tells afterwards. */
    public static void scan() {
        INSTANCE.scan(null, false);
    }

    /** The last scan found junk. */
    public static boolean hasJunk() {
        return lastSize > 0;
    }

    public synchronized void scan(JunkSizeCallback callback, boolean withMemory) {
        if (callback != null) {
            callbacks.add(callback);
        }
        if (pending > 0) {
            return;
        }
        stats.reset();
        pending = withMemory ? 4 : 3;
        if (withMemory) {
            new Thread(() -> {
                long size = 0L;
                for (HSAppMemory app : MemoryCleaner.scanRunningApps(AppContext.getAppContext(), new HSAppFilter().skipSystemApps())) {
                    size += app.getSize();
                }
                final long memory = size;
                UiHandler.post(() -> {
                    stats.memorySize = memory;
                    done();
                });
            }).start();
        }
        CacheCleaner.InstanceHolder.getInstance().startScan(new CacheCleaner.PathScanCallback() {
            @Override
            public void onPathFound(HSPathFileCache path) {
            }

            @Override
            public void onComplete(List<HSPathFileCache> paths, long totalSize) {
                stats.pathSize = totalSize;
                done();
            }

            @Override
            public void onError() {
                done();
            }
        });
        serviceScanning = false;
        servicePending = 2;
        binder = new ServiceBinder();
        binder.bind(new Intent(AppContext.getAppContext(), JunkService.class), new ServiceBinder.ServiceBindCallback() {
            @Override
            public void onServiceConnected(IBinder service) {
                IJunkService junkService = IJunkService.Stub.asInterface(service);
                if (junkService == null) {
                    onServiceDisconnected();
                } else {
                    scanService(junkService);
                }
            }

            @Override
            public void onServiceDisconnected() {
                if (!serviceScanning) {
                    // never bound: the app junk and APK scans end with nothing found
                    serviceScanning = true;
                }
                // scans not yet reported end with what was counted so far
                serviceDone();
                serviceDone();
            }
        });
    }

    private void scanService(IJunkService service) {
        serviceScanning = true;
        try {
            service.startAppJunkScan(true, new IAppJunkCacheScanListener.Stub() {
                @Override
                public void onStarted() {
                }

                @Override
                public void onProgressUpdated(int processedCount, HSAppJunkCache cache) {
                }

                @Override
                public void onSucceeded(List<HSAppJunkCache> caches, long totalSize) {
                    stats.appSize = totalSize;
                    serviceDone();
                }

                @Override
                public void onFailed(int code, String msg) {
                    serviceDone();
                }
            });
            service.startCommonFileScan(true, Collections.singletonList("apk"), 0L, new ICommonFileCacheScanListener.Stub() {
                @Override
                public void onStarted() {
                }

                @Override
                public void onProgressUpdated(int current, int total, HSCommonFileCache cache) {
                }

                @Override
                public void onSucceeded(long totalSize) {
                    stats.apkSize = totalSize;
                    serviceDone();
                }

                @Override
                public void onFailed(int code, String msg) {
                    serviceDone();
                }
            });
        } catch (RemoteException e) {
            serviceDone();
            serviceDone();
        }
    }

    private void serviceDone() {
        synchronized (this) {
            if (servicePending <= 0) {
                return;
            }
            servicePending--;
        }
        done();
    }

    private void done() {
        List<JunkSizeCallback> told;
        long size;
        synchronized (this) {
            if (--pending > 0) {
                return;
            }
            binder.unbind();
            size = stats.getTotalSize();
            lastSize = size;
            told = new ArrayList<>(callbacks);
            callbacks.clear();
        }
        for (JunkSizeCallback callback : told) {
            callback.onSizeResult(size);
        }
    }
}
