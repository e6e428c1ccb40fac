/*
 * Runs a task later through an Android Handler and can cancel it. start posts the task once with
 * zero delay on the calling thread's looper, so it runs after the current message finishes; stop
 * removes the post and clears the task.
 */
package com.drarerix.emoticon.love.screen;

import android.os.Handler;

public final class RepeatingTimer {

    Handler handler;
    boolean repeating;
    Runnable task;
    long interval;

    boolean stopped;
    
    private long lastRun;
    /**
     * Stops timer, canceling any future executions.
     */
    public final void stop() {
        stopped = true;
        if (handler != null) {
            handler.removeCallbacks(task);
        }
        task = null;
    }

    /**
     * Starts a one-shot timer, executed immediately on the current thread's looper.
     *
     * @param runnable to run
     */
    public final void start(Runnable runnable) {
        schedule(new Handler(), runnable);
    }

    private void schedule(Handler h, final Runnable runnable) {
        // Resetting every field lets a stopped timer be started again.
        interval = 0L;
        lastRun = 0L;
        repeating = false;
        handler   = h;
        stopped   = false;
        task = new Runnable() {
            @Override
            public final void run() {
                // Checking stopped and task here skips a run that was already dequeued when stop
                // was called.
                if (!stopped && task != null) {
                    runnable.run();
                    if (repeating) {
                        handler.postDelayed(task, interval);
                    }
                }
            }
        };
        handler.postDelayed(task, 0L);
    }
}
