package com.drarerix.emoticon.love.screen;

import android.os.Handler;

/** Runs a task on a handler after a delay, then again every interval while repeating, until cancelled. */
public final class HandlerTimer {
    private final Handler handler;
    private final Runnable tick;
    private boolean cancelled;

    private HandlerTimer(final long interval, final boolean repeating, Handler handler, final Runnable task) {
        this.handler = handler;
        this.tick = new Runnable() {
            @Override
            public void run() {
                if (cancelled) {
                    return;
                }
                task.run();
                if (repeating && !cancelled) {
                    HandlerTimer.this.handler.postDelayed(this, interval);
                }
            }
        };
    }

    public static HandlerTimer schedule(long delay, long interval, boolean repeating, Handler handler, Runnable task) {
        HandlerTimer timer = new HandlerTimer(interval, repeating, handler, task);
        handler.postDelayed(timer.tick, delay);
        return timer;
    }

    public void cancel() {
        cancelled = true;
        handler.removeCallbacks(tick);
    }
}
