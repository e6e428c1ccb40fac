package com.drarerix.emoticon.love.screen;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/** The pending result of an AssetTask submitted to an AsyncExecutor. */
public final class AsyncResult<T> {
    private final FutureTask<T> future;

    AsyncResult(FutureTask<T> future) {
        this.future = future;
    }

    public boolean isDone() {
        return future.isDone();
    }

    /** Waits for the task; an exception of the task is rethrown wrapped in an ExecutionException. */
    public T get() throws InterruptedException, ExecutionException {
        return future.get();
    }
}
