/*
 * Base class for the tasks TaskDispatcher schedules. It wraps a named runnable, and subclasses
 * supply four flags plus dispatch. The dispatcher reads the flags to choose a stage, a list and an
 * order, then passes a runnable to dispatch for scheduling.
 */
package com.drarerix.emoticon.love.screen;

import android.os.SystemClock;

public abstract class QueuedTask implements Runnable {
    private final String name;
    private final Runnable runnable;
    /**
     * When true and the dispatcher is not flushing, the task is held in the pending list until
     * flushPending runs.
     */
    final boolean deferrable;
    
    public QueuedTask(final String name, final Runnable runnable, final boolean deferrable) {
        this.name = name;
        this.runnable = runnable;
        this.deferrable = deferrable;
    }

    public QueuedTask(final String name, final Runnable runnable) {
        this(name, runnable, false);
    }

    @Override
    public void run() {
        // A null runnable makes run do nothing.
        if (this.runnable != null) {
            SystemClock.elapsedRealtime();
            this.runnable.run();
            SystemClock.elapsedRealtime();
            Thread.currentThread().getName();
            String tag = TaskDispatcher.TAG;
        }
    }
    
    abstract boolean isImmediate();
    
    abstract boolean isDeferred();
    
    abstract boolean isParallel();
    
    abstract boolean isPriority();
    
    /**
     * Receives the runnable to schedule: either the task itself or a wrapper that runs the task
     * and then continues the chain.
     */
    abstract void dispatch(final Runnable p0);
}
