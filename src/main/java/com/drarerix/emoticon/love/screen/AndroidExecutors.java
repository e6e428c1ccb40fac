package com.drarerix.emoticon.love.screen;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The executors tasks run on: a pool sized to the device's cores, and the main thread.
 */
public final class AndroidExecutors {
    private static final int CORES = Runtime.getRuntime().availableProcessors();
    private static final Executor UI_THREAD = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    private AndroidExecutors() {
    }

    /** A pool of cores + 1 threads (up to twice the cores + 1), idle ones ending after a second. */
    public static ExecutorService getAndroidExecutor() {
        ThreadPoolExecutor pool = new ThreadPoolExecutor(CORES + 1, CORES * 2 + 1, 1L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }

    public static Executor getUiThreadExecutor() {
        return UI_THREAD;
    }
}
