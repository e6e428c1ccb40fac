package com.drarerix.emoticon.love.screen;

import android.os.Handler;
import android.os.RemoteException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * What the junk service's sessions share: the running flag and the listeners, each called on its
 * own handler.
 */
public abstract class JunkServiceSession<L> {

    /** One call on a listener. */
    public interface ListenerCall<L> {
        void call(L listener) throws RemoteException;
    }

    public final AtomicBoolean running = new AtomicBoolean(false);
    public final Map<L, Handler> listenerHandlers = new ConcurrentHashMap<>();

    public final void addListener(L listener) {
        if (listener != null) {
            listenerHandlers.put(listener, HandlerFactory.create(null));
        }
    }

    /** Posts the call to every listener, while the session runs. */
    final void notifyListeners(final ListenerCall<L> call) {
        if (!running.get()) {
            return;
        }
        post(call);
    }

    final void post(final ListenerCall<L> call) {
        for (final L listener : listenerHandlers.keySet()) {
            Handler handler = listenerHandlers.get(listener);
            if (handler != null) {
                handler.post(() -> {
                    try {
                        call.call(listener);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
        }
    }

    /** Ends the run with the final call, once; the listeners are then dropped. */
    final void finish(ListenerCall<L> call) {
        if (running.compareAndSet(true, false)) {
            post(call);
            listenerHandlers.clear();
        }
    }

    public abstract void cancel();

    /** Tells one listener, on its handler, that the run has started, while it runs. */
    public static class Started<L> implements Runnable {
        private final AtomicBoolean running;
        private final L listener;
        private final ListenerCall<L> call;

        public Started(AtomicBoolean running, L listener, ListenerCall<L> call) {
            this.running = running;
            this.listener = listener;
            this.call = call;
        }

        @Override
        public final void run() {
            try {
                if (running.get() && listener != null) {
                    call.call(listener);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** A run of a task with a single listener, called on one handler (the cleans). */
    public abstract static class OneListener<L, T extends AsyncScanTask<?, ?, ?>> {
        public final AtomicBoolean running = new AtomicBoolean(false);
        public L listener;
        public Handler handler;
        public T task;

        /** Ends the run with a failure, once. */
        public abstract void notifyFailed(int code, String msg);

        public final void cancel() {
            notifyFailed(1, "Canceled");
            if (task != null) {
                task.cancel(true);
                task = null;
            }
        }

        /** Posts the call to the listener while the run goes on; with end, only once, ending it. */
        final void post(boolean end, final ListenerCall<L> call) {
            final L target = listener;
            if ((end ? running.compareAndSet(true, false) : running.get()) && target != null) {
                handler.post(() -> {
                    try {
                        call.call(target);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
        }
    }
}
