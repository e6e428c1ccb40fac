package com.drarerix.emoticon.love.screen;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * The ad SDK's threads. The SDK's own work (loads, adapter callbacks, events) runs in order on
 * one handler on the main looper, as the ad networks want their calls on the main thread;
 * vendor SDK start-up that may block goes to a worker thread.
 */
public final class SdkRuntime {
    public final Handler handler;
    public final Handler mainHandler;
    /** The SDK's worker thread (downloads of ad resources, vendor start-ups). */
    public final Handler workHandler;
    private Handler worker;

    private SdkRuntime() {
        mainHandler = new Handler(Looper.getMainLooper());
        handler = mainHandler;
        worker = null;
        workHandler = getWorkerHandler();
    }

    private static volatile SdkRuntime instance;

    static SdkRuntime get() {
        if (instance == null) {
            synchronized (SdkRuntime.class) {
                if (instance == null) {
                    instance = new SdkRuntime();
                }
            }
        }
        return instance;
    }

    public synchronized Handler getWorkerHandler() {
        if (worker == null) {
            HandlerThread thread = new HandlerThread("AcbAdsWorker");
            thread.start();
            worker = new Handler(thread.getLooper());
        }
        return worker;
    }

    /** Runs task on the SDK handler, later. */
    public static void post(Runnable task) {
        get().handler.post(task);
    }

    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            get().mainHandler.post(task);
        }
    }

    /** Logs msg as an error when called off the main thread. */
    public static void checkMainThread(String msg) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            AdLog.error(msg);
            if (AdLog.isDebug()) {
                throw new IllegalStateException(msg);
            }
        }
    }

    /** Gives the runtime, for callers that read handler and mainHandler. */
    public static final class Holder {
        public static SdkRuntime getInstance() {
            return SdkRuntime.get();
        }

        public static SdkRuntime get() {
            return SdkRuntime.get();
        }
    }

    public static final class Runtime {
        public static SdkRuntime getInstance() {
            return SdkRuntime.get();
        }
    }

    /** Gives the main and worker handlers. */
    public static final class Handlers {
        private static final Handlers INSTANCE = new Handlers();
        public final Handler mainHandler = SdkRuntime.get().mainHandler;
        public final Handler workerHandler = SdkRuntime.get().getWorkerHandler();

        public static Handlers getInstance() {
            return INSTANCE;
        }
    }
}
