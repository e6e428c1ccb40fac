/*
 * Promise-style holder that completes once, with a result, an error or cancellation, and then runs
 * continuations queued on it. Completion goes through trySetResult, trySetError or trySetCancelled
 * under lock. continueWith and continueWithTask either queue a wrapper while the task is pending
 * or dispatch at once if it is complete, each handing back a new task driven by a
 * TaskCompletionSource. A failure that no one reads through getError gets an
 * UnobservedErrorNotifier, which reports it to the static handler when finalized.
 */
package com.drarerix.emoticon.love.screen;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class Task<TResult> {
    /**
     * Read by UnobservedErrorNotifier during finalization; volatile so the finalizer thread sees
     * the latest value.
     */
    private static volatile UnobservedErrorHandler errorHandler;
    public static final ExecutorService CACHED_POOL = TaskExecutors.getCachedPool();
    public static final Executor DIRECT_EXECUTOR = TaskExecutors.getDirectExecutor();
    public static final Executor UI_EXECUTOR = AndroidExecutors.getUiThreadExecutor();
    /**
     * Pre-completed shared instances; cancelledTask is built through the byte constructor so it
     * starts cancelled.
     */
    private static Task<?> nullTask = new Task<>(null);
    private static Task<Boolean> trueTask = new Task<>(Boolean.TRUE);
    private static Task<Boolean> falseTask = new Task<>(Boolean.FALSE);
    private static Task<?> cancelledTask = new Task<>((byte) 0);
    /**
     * Becomes true once getError reads a non-null error; trySetError checks it to decide whether a
     * notifier is needed.
     */
    private boolean observed;
    private Exception error;
    /**
     * Non-null only while a failed task's error is unobserved; getError detaches it.
     */
    private UnobservedErrorNotifier unobservedNotifier;
    private boolean cancelled;
    private TResult result;
    private boolean completed;
    /**
     * Guards every mutable field and is the monitor that completion wakes with notifyAll.
     */
    private final Object lock = new Object();
    /**
     * Wrappers queued while pending; notifyContinuations runs them and then sets the list to null,
     * which is why adding first checks completion under the same lock.
     */
    private List<Continuation<TResult, Void>> continuations = new ArrayList<>();

    /**
     * Inner class, so each instance keeps a reference to the Task that create() built it from.
     */
    public final class Completion extends TaskCompletionSource<TResult> {
        Completion() {
        }
    }

    public interface UnobservedErrorHandler {
        void onUnobservedError(Task<?> task, UnobservedException error);
    }

    public static UnobservedErrorHandler getErrorHandler() {
        return errorHandler;
    }

    Task() {
    }

    /**
     * The byte argument only separates this constructor from Task(TResult); the task starts
     * cancelled.
     */
    private Task(byte cancelledMarker) {
        trySetCancelled();
    }

    private Task(TResult value) {
        trySetResult(value);
    }

    public static <TResult> Task<TResult>.Completion create() {
        Task<TResult> task = new Task<>();
        return task.new Completion();
    }

    /**
     * Java locks are reentrant, so this can be called from code already synchronized on lock, as
     * continueWith does.
     */
    private boolean isCompleted() {
        boolean isCompleted;
        synchronized (this.lock) {
            isCompleted = this.completed;
        }
        return isCompleted;
    }

    public final boolean isCancelled() {
        boolean isCancelled;
        synchronized (this.lock) {
            isCancelled = this.cancelled;
        }
        return isCancelled;
    }

    /**
     * Goes through getError, so merely asking whether a task failed marks its error observed and
     * stops any unobserved report.
     */
    public final boolean isFaulted() {
        boolean isFaulted;
        synchronized (this.lock) {
            isFaulted = getError() != null;
        }
        return isFaulted;
    }

    public final TResult getResult() {
        TResult value;
        synchronized (this.lock) {
            value = this.result;
        }
        return value;
    }

    /**
     * A non-null error is marked observed and the notifier's task reference is cleared, so its
     * finalizer later reports nothing.
     */
    public final Exception getError() {
        Exception exception;
        synchronized (this.lock) {
            if (this.error != null) {
                this.observed = true;
                if (this.unobservedNotifier != null) {
                    this.unobservedNotifier.task = null;
                    this.unobservedNotifier = null;
                }
            }
            exception = this.error;
        }
        return exception;
    }

    /**
     * Builds an already-completed task through a fresh TaskCompletionSource; forError does the
     * same with an error.
     */
    public static <TResult> Task<TResult> forResult(TResult value) {
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
        taskCompletionSource.trySetResult(value);
        return taskCompletionSource.task;
    }

    public static <TResult> Task<TResult> forError(Exception exception) {
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
        taskCompletionSource.trySetError(exception);
        return taskCompletionSource.task;
    }

    /**
     * A cancelled task carries no result, so one shared instance can serve every type argument.
     */
    @SuppressWarnings("unchecked")
    public static <TResult> Task<TResult> getCancelled() {
        return (Task<TResult>) cancelledTask;
    }

    /**
     * Checking completion and queueing happen under one lock, so completion cannot slip in between
     * and leave the continuation never run.
     */
    private <TContinuationResult> Task<TContinuationResult> continueWith(final Continuation<TResult, TContinuationResult> continuation, final Executor executor) {
        final TaskCompletionSource<TContinuationResult> taskCompletionSource = new TaskCompletionSource<>();
        boolean isCompleted;
        synchronized (this.lock) {
            isCompleted = isCompleted();
            if (!isCompleted) {
                this.continuations.add(new Continuation<TResult, Void>() {
                    @Override
                    public final Void then(Task<TResult> task) throws Exception {
                        runContinuation(taskCompletionSource, continuation, task, executor, null);
                        return null;
                    }
                });
            }
        }
        if (isCompleted) {
            // Runs outside the lock, so the continuation is not dispatched while the lock is held.
            runContinuation(taskCompletionSource, continuation, this, executor, null);
        }
        return taskCompletionSource.task;
    }

    public final <TContinuationResult> Task<TContinuationResult> continueWith(Continuation<TResult, TContinuationResult> continuation) {
        return continueWith(continuation, DIRECT_EXECUTOR);
    }

    /**
     * Same queue-or-dispatch scheme, but the continuation returns a task, and the returned task
     * settles only when that inner task does.
     */
    public final <TContinuationResult> Task<TContinuationResult> continueWithTask(final Continuation<TResult, Task<TContinuationResult>> continuation, final Executor executor) {
        final TaskCompletionSource<TContinuationResult> taskCompletionSource = new TaskCompletionSource<>();
        boolean isCompleted;
        synchronized (this.lock) {
            isCompleted = isCompleted();
            if (!isCompleted) {
                this.continuations.add(new Continuation<TResult, Void>() {
                    @Override
                    public final Void then(Task<TResult> task) throws Exception {
                        runContinuationWithTask(taskCompletionSource, continuation, task, executor, null);
                        return null;
                    }
                });
            }
        }
        if (isCompleted) {
            runContinuationWithTask(taskCompletionSource, continuation, this, executor, null);
        }
        return taskCompletionSource.task;
    }

    /**
     * Every call site here passes a null holder, so the cancellation check passes and the
     * continuation runs. Its return value becomes the result, a CancellationException cancels the
     * new task, and any other exception fails it. If execute itself throws, for example on
     * rejection, the new task fails with an ExecutorException wrapping that error.
     */
    private static <TContinuationResult, TResult> void runContinuation(final TaskCompletionSource<TContinuationResult> taskCompletionSource, final Continuation<TResult, TContinuationResult> continuation, final Task<TResult> task, Executor executor, final CancellationHolder cancellationHolder) {
        try {
            executor.execute(new Runnable() {
                @Override
                public final void run() {
                    if (cancellationHolder == null || !cancellationHolder.token.isCancellationRequested()) {
                        try {
                            taskCompletionSource.trySetResult(continuation.then(task));
                        } catch (CancellationException e) {
                            taskCompletionSource.trySetCancelled();
                        } catch (Exception error) {
                            taskCompletionSource.trySetError(error);
                        }
                        return;
                    }
                    taskCompletionSource.trySetCancelled();
                }
            });
        } catch (Exception e) {
            taskCompletionSource.trySetError(new ExecutorException(e));
        }
    }

    private static <TContinuationResult, TResult> void runContinuationWithTask(final TaskCompletionSource<TContinuationResult> taskCompletionSource, final Continuation<TResult, Task<TContinuationResult>> continuation, final Task<TResult> task, Executor executor, final CancellationHolder cancellationHolder) {
        try {
            executor.execute(new Runnable() {
                @Override
                public final void run() {
                    if (cancellationHolder == null || !cancellationHolder.token.isCancellationRequested()) {
                        try {
                            Task<TContinuationResult> resultTask = continuation.then(task);
                            // A null inner task completes the outer one at once with a null
                            // result.
                            if (resultTask == null) {
                                taskCompletionSource.trySetResult(null);
                            } else {
                                // Copies the inner outcome in a fixed order: cancelled first, then
                                // faulted, then the result. The isFaulted check marks the inner
                                // error observed, so a failure passed on here is not also reported
                                // as unobserved from the inner task.
                                resultTask.continueWith(new Continuation<TContinuationResult, Void>() {
                                    @Override
                                    public final Void then(Task<TContinuationResult> finished) throws Exception {
                                        if (cancellationHolder == null || !cancellationHolder.token.isCancellationRequested()) {
                                            if (finished.isCancelled()) {
                                                taskCompletionSource.trySetCancelled();
                                            } else if (finished.isFaulted()) {
                                                taskCompletionSource.trySetError(finished.getError());
                                            } else {
                                                taskCompletionSource.trySetResult(finished.getResult());
                                            }
                                            return null;
                                        }
                                        taskCompletionSource.trySetCancelled();
                                        return null;
                                    }
                                });
                            }
                        } catch (CancellationException e) {
                            taskCompletionSource.trySetCancelled();
                        } catch (Exception error) {
                            taskCompletionSource.trySetError(error);
                        }
                        return;
                    }
                    taskCompletionSource.trySetCancelled();
                }
            });
        } catch (Exception e) {
            taskCompletionSource.trySetError(new ExecutorException(e));
        }
    }

    /**
     * Called with lock held by a trySet method; each queued wrapper hands its continuation to that
     * continuation's executor. Checked exceptions are rethrown wrapped in RuntimeException,
     * runtime ones as they are.
     */
    private void notifyContinuations() {
        synchronized (this.lock) {
            for (Continuation<TResult, Void> continuation : this.continuations) {
                try {
                    continuation.then(this);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            this.continuations = null;
        }
    }

    /**
     * The first trySet call wins; later ones see completed and return false without changing
     * anything. notifyAll wakes any thread waiting on lock.
     */
    final boolean trySetCancelled() {
        synchronized (this.lock) {
            if (this.completed) {
                return false;
            }
            this.completed = true;
            this.cancelled = true;
            this.lock.notifyAll();
            notifyContinuations();
            return true;
        }
    }

    final boolean trySetResult(TResult value) {
        synchronized (this.lock) {
            if (this.completed) {
                return false;
            }
            this.completed = true;
            this.result = value;
            this.lock.notifyAll();
            notifyContinuations();
            return true;
        }
    }

    final boolean trySetError(Exception exception) {
        synchronized (this.lock) {
            if (this.completed) {
                return false;
            }
            this.completed = true;
            this.error = exception;
            // Reset before notifying, so a continuation that reads the error before
            // notifyContinuations returns sets it true and prevents the notifier.
            this.observed = false;
            this.lock.notifyAll();
            notifyContinuations();
            // Track the error only when no continuation looked at it and a handler is installed
            if (!this.observed && errorHandler != null) {
                this.unobservedNotifier = new UnobservedErrorNotifier(this);
            }
            return true;
        }
    }
}
