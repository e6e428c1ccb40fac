package com.drarerix.emoticon.love.screen;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A background step of the junk service. executeOnExecutor reports the start on the calling
 * thread, runs doInBackground on the executor and reports its progress and its result (or its
 * failure, code 3) from there, unless the task was cancelled meanwhile.
 */
public abstract class AsyncScanTask<Params, Progress, Result> {

    public interface ProgressCallback<P, R> {
        void onStarted();

        void onProgressUpdated(P progress);

        void onCompleted(R result);

        void onFailed(int code, Exception e);
    }

    private final ProgressCallback<Progress, Result> callback;
    private final AtomicBoolean cancelled = new AtomicBoolean(false);
    private volatile Thread worker;

    public AsyncScanTask(ProgressCallback<Progress, Result> callback) {
        this.callback = callback;
    }

    protected abstract Result doInBackground(Params... params);

    public final boolean isRunning() {
        return !cancelled.get();
    }

    protected final void postOnProgressUpdated(Progress... values) {
        if (callback == null || values == null) {
            return;
        }
        for (Progress value : values) {
            if (isRunning()) {
                callback.onProgressUpdated(value);
            }
        }
    }

    @SafeVarargs
    public final AsyncScanTask<Params, Progress, Result> executeOnExecutor(Executor executor, final Params... params) {
        if (callback != null) {
            callback.onStarted();
        }
        executor.execute(() -> {
            worker = Thread.currentThread();
            try {
                Result result = doInBackground(params);
                if (isRunning() && callback != null) {
                    callback.onCompleted(result);
                }
            } catch (Exception e) {
                if (isRunning() && callback != null) {
                    callback.onFailed(3, e);
                }
            } catch (LinkageError e) {
                // a native part of the scan that this device lacks
                if (isRunning() && callback != null) {
                    callback.onFailed(3, new Exception(e));
                }
            } finally {
                worker = null;
            }
        });
        return this;
    }

    public final boolean cancel(boolean mayInterruptIfRunning) {
        boolean first = cancelled.compareAndSet(false, true);
        Thread thread = worker;
        if (mayInterruptIfRunning && thread != null) {
            thread.interrupt();
        }
        return first;
    }
}
