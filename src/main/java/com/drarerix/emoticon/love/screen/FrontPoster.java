/*
 * Posts charging-show callbacks to the front of a Handler queue, keeping at most one task pending.
 * Before a new task is queued, the previous one is run synchronously, so an earlier callback is
 * always dispatched before a newer one. The done flag then makes the queued run of that earlier
 * task a no-op, so no callback is dispatched twice.
 */
package com.drarerix.emoticon.love.screen;

import android.os.Handler;

public final class FrontPoster {
    final ChargingShowDispatcher dispatcher;
    private final Handler handler;
    private PendingTask pending;

    public FrontPoster(ChargingShowHost host) {
        this.dispatcher = new ChargingShowDispatcher(host);
        // Bound to the looper of the thread that creates the poster, which is where the tasks run.
        this.handler = new Handler();
    }

    final void post(ChargingShowCallbacks.Callback callback) {
        // Flushes the earlier task now; if it already ran, its done flag makes this call do
        // nothing.
        if (pending != null) {
            pending.run();
        }
        pending = new PendingTask(dispatcher, callback);
        handler.postAtFrontOfQueue(pending);
    }

    static final class PendingTask implements Runnable {

        private final ChargingShowDispatcher taskDispatcher;
        final ChargingShowCallbacks.Callback callback;
        /**
         * Set after the first dispatch, so the synchronous flush and the queued run together
         * deliver the callback only once.
         */
        private boolean done = false;

        PendingTask(ChargingShowDispatcher taskDispatcher, ChargingShowCallbacks.Callback callback) {
            this.taskDispatcher = taskDispatcher;
            this.callback = callback;
        }

        @Override
        public final void run() {
            if (!done) {
                taskDispatcher.dispatch(callback);
                done = true;
            }
        }
    }
}
