package com.drarerix.emoticon.love.screen;

import android.os.Handler;
import android.os.Looper;

import com.tormerio.device.clean.memory.HSAppMemory;
import com.tormerio.device.common.HSAppFilter;
import com.tormerio.device.common.HSAppUsageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The apps draining the battery now: those running in the background, each with the seconds of
 * battery that stopping it saves (one per 4 MB it holds, at least 30).
 */
public final class AppUsageScanner {

    public interface ProgressListener {
        default void onStarted() {
        }

        void onFinished(List<HSAppUsageInfo> usageInfos);

        default void onFailed() {
        }
    }

    public static final class AppUsageTrackerHolder {
        private static final AppUsageScanner INSTANCE = new AppUsageScanner();

        public static AppUsageScanner getInstance() {
            return INSTANCE;
        }
    }

    private AppUsageScanner() {
    }

    public void scan(final ProgressListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        listener.onStarted();
        new Thread(() -> {
            final List<HSAppUsageInfo> infos = new ArrayList<>();
            try {
                for (HSAppMemory app : MemoryCleaner.scanRunningApps(AppContext.getAppContext(), new HSAppFilter().skipSystemApps())) {
                    long seconds = Math.max(30L, app.getSize() / (4L * 1024 * 1024));
                    infos.add(new HSAppUsageInfo(app.getPackageName(), seconds));
                }
            } catch (RuntimeException e) {
                handler.post(listener::onFailed);
                return;
            }
            handler.post(() -> listener.onFinished(infos));
        }).start();
    }
}
