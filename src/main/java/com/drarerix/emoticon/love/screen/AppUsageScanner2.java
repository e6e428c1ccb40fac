package com.drarerix.emoticon.love.screen;

import android.os.Handler;
import android.os.Looper;

import com.tormerio.device.clean.memory.HSAppMemory;
import com.tormerio.device.common.HSAppFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * The packages running in the background now, found off the main thread and handed back on it.
 */
public final class AppUsageScanner2 {

    public interface ScanListener {
        void onScanFinished(List<String> apps);
    }

    private AppUsageScanner2() {
    }

    public static void scan(final ScanListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            final List<String> apps = new ArrayList<>();
            for (HSAppMemory app : MemoryCleaner.scanRunningApps(AppContext.getAppContext(), new HSAppFilter().skipSystemApps())) {
                apps.add(app.getPackageName());
            }
            handler.post(() -> listener.onScanFinished(apps));
        }).start();
    }
}
