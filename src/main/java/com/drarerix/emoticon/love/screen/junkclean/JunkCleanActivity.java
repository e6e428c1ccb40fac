package com.drarerix.emoticon.love.screen.junkclean;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.format.Formatter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.ApkJunkItem;
import com.drarerix.emoticon.love.screen.AppContext2;
import com.drarerix.emoticon.love.screen.AppJunkItem;
import com.drarerix.emoticon.love.screen.BaseScreenActivity;
import com.drarerix.emoticon.love.screen.CacheCleaner;
import com.drarerix.emoticon.love.screen.JunkItem;
import com.drarerix.emoticon.love.screen.JunkScanState;
import com.drarerix.emoticon.love.screen.JunkSizeStats;
import com.drarerix.emoticon.love.screen.PathJunkItem;
import com.drarerix.emoticon.love.screen.PrefsManager;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.ServiceBinder;
import com.drarerix.emoticon.love.screen.resultpage.ResultPageActivity;
import com.tormerio.device.clean.junk.IJunkService;
import com.tormerio.device.clean.junk.cache.app.nonsys.junk.HSAppJunkCache;
import com.tormerio.device.clean.junk.cache.app.nonsys.junk.IAppJunkCacheCleanListener;
import com.tormerio.device.clean.junk.cache.app.nonsys.junk.IAppJunkCacheScanListener;
import com.tormerio.device.clean.junk.cache.nonapp.commonrule.HSCommonFileCache;
import com.tormerio.device.clean.junk.cache.nonapp.commonrule.ICommonFileCacheCleanListener;
import com.tormerio.device.clean.junk.cache.nonapp.commonrule.ICommonFileCacheScanListener;
import com.tormerio.device.clean.junk.cache.nonapp.pathrule.HSPathFileCache;
import com.tormerio.device.clean.junk.service.JunkService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Junk cleaner: the junk service scans this device's storage (app caches and residual folders, APK
 * files, path rules), the junk is listed with its sizes, and the chosen junk is deleted.
 */
public class JunkCleanActivity extends BaseScreenActivity {

    /** Whether the junk cleaner is on screen (the junk notification is not shown meanwhile). */
    public static boolean isRunning;

    private static final List<String> APK_TYPES = Collections.singletonList("apk");

    private final ServiceBinder serviceBinder = new ServiceBinder();
    private final JunkSizeStats sizeStats = new JunkSizeStats();
    private final Map<String, AppJunkItem> appItems = new LinkedHashMap<>();
    private final List<ApkJunkItem> apkItems = new ArrayList<>();
    private final List<PathJunkItem> pathItems = new ArrayList<>();
    private IJunkService service;
    private JunkItemAdapter adapter;
    private TextView summary;
    private Button button;
    private int pendingScans;
    private int pendingServiceScans;
    private int pendingCleans;
    private long cleanedSize;

    private final CacheCleaner.PathScanCallback pathScanCallback = new CacheCleaner.PathScanCallback() {
        @Override
        public void onPathFound(HSPathFileCache path) {
        }

        @Override
        public void onComplete(List<HSPathFileCache> paths, long totalSize) {
            for (HSPathFileCache path : paths) {
                pathItems.add(new PathJunkItem(path));
            }
            sizeStats.pathSize = totalSize;
            scanDone();
        }

        @Override
        public void onError() {
            scanDone();
        }
    };

    @Override
    public boolean isBackNavigable() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isRunning = true;
        setContentView(R.layout.tools_app_list);
        setTitle(R.string.tools_junk_clean_title);
        summary = findViewById(R.id.tools_list_summary);
        button = findViewById(R.id.tools_list_button);
        button.setText(R.string.tools_clean_button);
        adapter = new JunkItemAdapter(this, this::updateSummary);
        ((ListView) findViewById(R.id.tools_list)).setAdapter(adapter);
        button.setOnClickListener(v -> cleanSelected());

        JunkScanState.scanning = true;
        JunkScanState.finished = false;
        sizeStats.reset();
        pendingScans = 3;
        pendingServiceScans = 2;
        CacheCleaner.InstanceHolder.getInstance().startScan(pathScanCallback);
        serviceBinder.bind(new Intent(this, JunkService.class), new ServiceBinder.ServiceBindCallback() {
            @Override
            public void onServiceConnected(IBinder binder) {
                service = IJunkService.Stub.asInterface(binder);
                if (service == null) {
                    onServiceDisconnected();
                } else {
                    startServiceScans();
                }
            }

            @Override
            public void onServiceDisconnected() {
                if (JunkScanState.scanning) {
                    // the app junk and APK scans still outstanding end with nothing more found
                    while (pendingServiceScans > 0) {
                        serviceScanDone();
                    }
                }
                service = null;
            }
        });
    }

    private void startServiceScans() {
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
                    for (HSAppJunkCache cache : caches) {
                        AppJunkItem item = appItems.get(cache.getPackageName());
                        if (item == null) {
                            appItems.put(cache.getPackageName(), new AppJunkItem(cache));
                        } else {
                            item.addCache(cache);
                        }
                    }
                    sizeStats.appSize = totalSize;
                    serviceScanDone();
                }

                @Override
                public void onFailed(int code, String msg) {
                    serviceScanDone();
                }
            });
            service.startCommonFileScan(true, APK_TYPES, 0L, new ICommonFileCacheScanListener.Stub() {
                @Override
                public void onStarted() {
                }

                @Override
                public void onProgressUpdated(int current, int total, HSCommonFileCache cache) {
                    apkItems.add(new ApkJunkItem(cache));
                }

                @Override
                public void onSucceeded(long totalSize) {
                    sizeStats.apkSize = totalSize;
                    serviceScanDone();
                }

                @Override
                public void onFailed(int code, String msg) {
                    serviceScanDone();
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
            while (pendingServiceScans > 0) {
                serviceScanDone();
            }
        }
    }

    private void serviceScanDone() {
        if (pendingServiceScans > 0) {
            pendingServiceScans--;
            scanDone();
        }
    }

    private void scanDone() {
        if (--pendingScans > 0 || isFinishing()) {
            return;
        }
        JunkScanState.scanning = false;
        JunkScanState.finished = true;
        adapter.items.clear();
        adapter.items.addAll(appItems.values());
        adapter.items.addAll(apkItems);
        adapter.items.addAll(pathItems);
        adapter.notifyDataSetChanged();
        updateSummary();
        onScanFinished();
    }

    /** The scan has ended and its junk is listed. */
    protected void onScanFinished() {
    }

    private void updateSummary() {
        if (JunkScanState.scanning) {
            return;
        }
        if (adapter.items.isEmpty()) {
            summary.setText(R.string.tools_nothing_found);
        } else {
            summary.setText(Formatter.formatShortFileSize(this, sizeStats.getTotalSize()));
        }
        button.setEnabled(!JunkScanState.cleaning && !adapter.getSelected().isEmpty());
    }

    protected void cleanSelected() {
        List<HSAppJunkCache> appCaches = new ArrayList<>();
        List<HSCommonFileCache> apks = new ArrayList<>();
        List<HSPathFileCache> paths = new ArrayList<>();
        for (JunkItem item : adapter.getSelected()) {
            if (item instanceof AppJunkItem) {
                appCaches.addAll(((AppJunkItem) item).apps);
            } else if (item instanceof ApkJunkItem) {
                apks.add(((ApkJunkItem) item).cache);
            } else if (item instanceof PathJunkItem) {
                paths.add(((PathJunkItem) item).pathCache);
            }
        }
        JunkScanState.cleaning = true;
        button.setEnabled(false);
        cleanedSize = 0L;
        pendingCleans = 3;
        if (service == null) {
            cleanDone(0L);
            cleanDone(0L);
        } else {
            startServiceCleans(appCaches, apks);
        }
        CacheCleaner.InstanceHolder.getInstance().cleanPaths(paths, new CacheCleaner.PathCleanCallback() {
            @Override
            public void onComplete(List<HSPathFileCache> cleaned, long size) {
                cleanDone(size);
            }

            @Override
            public void onError() {
                cleanDone(0L);
            }
        });
    }

    private void startServiceCleans(List<HSAppJunkCache> appCaches, List<HSCommonFileCache> apks) {
        int started = 0;
        try {
            service.startAppJunkClean(appCaches, new IAppJunkCacheCleanListener.Stub() {
                @Override
                public void onStarted() {
                }

                @Override
                public void onProgressUpdated(int processedCount, int total, HSAppJunkCache cache) {
                }

                @Override
                public void onSucceeded(List<HSAppJunkCache> caches, long size) {
                    cleanDone(size);
                }

                @Override
                public void onFailed(int code, String msg) {
                    cleanDone(0L);
                }
            });
            started++;
            service.startCommonFileClean(apks, new ICommonFileCacheCleanListener.Stub() {
                @Override
                public void onStarted() {
                }

                @Override
                public void onProgressUpdated(int current, int total, HSCommonFileCache cache) {
                }

                @Override
                public void onSucceeded(long size) {
                    cleanDone(size);
                }

                @Override
                public void onFailed(int code, String msg) {
                    cleanDone(0L);
                }
            });
            started++;
        } catch (RemoteException e) {
            e.printStackTrace();
            for (; started < 2; started++) {
                cleanDone(0L);
            }
        }
    }

    private void cleanDone(long size) {
        cleanedSize += size;
        if (--pendingCleans > 0) {
            return;
        }
        JunkScanState.cleaning = false;
        PrefsManager.getInstance(AppContext2.junkContext).putLong("last_junk_clean_used_time", System.currentTimeMillis());
        ResultPageActivity.startJunkClean(this, cleanedSize);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isRunning = false;
        CacheCleaner.InstanceHolder.getInstance().removeCallback(pathScanCallback);
        serviceBinder.unbind();
    }
}
