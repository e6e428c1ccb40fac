package com.drarerix.emoticon.love.screen;

import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;

/** Runs asset tasks one after another on a named thread of the ExecutorPool. */
public final class AsyncExecutor {
    private final Executor executor;

    public AsyncExecutor(String name) {
        executor = ExecutorPool.getExecutor(name);
    }

    @SuppressWarnings("unchecked")
    public <T> AsyncResult<T> submit(final AssetTask task) {
        FutureTask<T> future = new FutureTask<>(() -> (T) task.call());
        executor.execute(future);
        return new AsyncResult<>(future);
    }
}
