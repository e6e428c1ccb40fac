package com.drarerix.emoticon.love.screen;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work on the main thread (post) or on a shared background thread pool (execute).
 */
public final class UiHandler {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final ExecutorService background = Executors.newCachedThreadPool();

    private UiHandler() {
    }

    public static Handler getHandler() {
        return handler;
    }

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }

    public static void post(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    /** Runs now when on the main thread, else posts it there. */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    /** Runs now when on the main thread, else first in its queue. */
    public static void runImmediate(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.postAtFrontOfQueue(runnable);
        }
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    public static void execute(Runnable runnable) {
        background.execute(runnable);
    }

    /** Runs the task's background step on the shared pool, its result on the main thread. */
    public static <P, R> void execute(android.os.AsyncTask<P, ?, R> task, P... params) {
        task.executeOnExecutor(background, params);
    }

    public static void runInBackground(Runnable runnable) {
        background.execute(runnable);
    }
}
