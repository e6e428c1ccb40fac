package com.drarerix.emoticon.love.screen;

/**
 * The producer side of a Task: completes its task once, with a result, an error or cancellation.
 */
public class TaskCompletionSource<TResult> {
    public final Task<TResult> task;

    public TaskCompletionSource() {
        task = new Task<>();
    }

    public Task<TResult> getTask() {
        return task;
    }

    /** false when the task was already complete. */
    public boolean trySetResult(TResult result) {
        return task.trySetResult(result);
    }

    public boolean trySetError(Exception error) {
        return task.trySetError(error);
    }

    public boolean trySetCancelled() {
        return task.trySetCancelled();
    }
}
