package com.drarerix.emoticon.love.screen;

import android.os.Handler;
import android.os.Looper;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Maps a string key to its listeners. A key's list is created on the first add and dropped once it
 * becomes empty, so isEmpty reports whether any listener remains at all.
 */
public final class ListenerRegistry {
    private final HashMap<String, KeyedListeners> listenersByKey = new HashMap<>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final boolean isEmpty() {
        synchronized (listenersByKey) {
            return listenersByKey.isEmpty();
        }
    }

    /**
     * A null listener is ignored and creates no entry for the key. Adding the same listener twice
     * keeps a single copy.
     */
    public final void addListener(String key, ResultListener resultListener) {
        if (resultListener != null) {
            synchronized (listenersByKey) {
                KeyedListeners keyedListeners = listenersByKey.get(key);
                if (keyedListeners == null) {
                    keyedListeners = new KeyedListeners();
                    listenersByKey.put(key, keyedListeners);
                }
                keyedListeners.add(resultListener);
            }
        }
    }

    /**
     * Removing the last listener of a key drops the key, so empty lists never stay in the map.
     */
    public final void removeListener(String key, ResultListener resultListener) {
        synchronized (listenersByKey) {
            KeyedListeners keyedListeners = listenersByKey.get(key);
            if (keyedListeners != null) {
                keyedListeners.remove(resultListener);
                if (keyedListeners.isEmpty()) {
                    listenersByKey.remove(key);
                }
            }
        }
    }

    /**
     * Removal goes through the entry iterator so emptied keys can be dropped during the walk
     * without a ConcurrentModificationException.
     */
    public final void removeListenerFromAll(ResultListener resultListener) {
        synchronized (listenersByKey) {
            Iterator<Map.Entry<String, KeyedListeners>> entryIterator = listenersByKey.entrySet().iterator();
            while (entryIterator.hasNext()) {
                Map.Entry<String, KeyedListeners> next = entryIterator.next();
                KeyedListeners value = next.getValue();
                value.remove(resultListener);
                if (value.isEmpty()) {
                    entryIterator.remove();
                }
            }
        }
    }

    /**
     * The map lock is released before listeners run, so a listener may add or remove listeners
     * while being called. A key with no listeners does nothing.
     */
    public final void dispatch(String key, ScreenResult result) {
        KeyedListeners keyedListeners;
        synchronized (listenersByKey) {
            keyedListeners = listenersByKey.get(key);
        }
        if (keyedListeners != null) {
            keyedListeners.dispatch(key, result);
        }
    }

    /**
     * Blocks the caller until dispatch has finished on the main thread.
     */
    public final void dispatchOnMainThread(final String key, final ScreenResult result) {
        runOnMainThread(new Runnable() {
            @Override
            public final void run() {
                dispatch(key, result);
            }
        });
    }

    // Runs the task on the main thread and blocks the calling thread until it has finished.
    private void runOnMainThread(final Runnable runnable) {
        // On the main thread the task runs directly, because waiting for a posted task here would
        // block the very thread that has to run it.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            runnable.run();
        } else {
            final Object lock = new Object();
            // The lock is held from posting until wait() releases it, so the posted task cannot
            // call notify before the caller is waiting.
            synchronized (lock) {
                try {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public final void run() {
                            runnable.run();
                            synchronized (lock) {
                                lock.notify();
                            }
                        }
                    });
                    lock.wait();
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }
    }

    final class KeyedListeners {
        private final List<ResultListener> listeners = new ArrayList<>();

        private KeyedListeners() {
        }

        final boolean isEmpty() {
            return this.listeners.isEmpty();
        }

        final void add(ResultListener resultListener) {
            synchronized (this) {
                if (resultListener != null) {
                    if (!this.listeners.contains(resultListener)) {
                        this.listeners.add(resultListener);
                    }
                }
            }
        }

        final boolean remove(ResultListener resultListener) {
            boolean remove;
            synchronized (this) {
                remove = this.listeners.remove(resultListener);
            }
            return remove;
        }

        /**
         * Copies the list under the lock and calls listeners outside it, so a listener that
         * removes itself during dispatch does not disturb the loop.
         */
        final void dispatch(String str, ScreenResult screenResult) {
            ResultListener[] resultListenerArr;
            synchronized (this) {
                resultListenerArr = new ResultListener[this.listeners.size()];
                this.listeners.toArray(resultListenerArr);
            }
            for (ResultListener resultListener : resultListenerArr) {
                resultListener.onResult(str, screenResult);
            }
        }
    }
}
