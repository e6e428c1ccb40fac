/*
 * Watches whether FeatureFlags3.isDefaultHome changes, polling every 500 ms on a background
 * HandlerThread. It calls the listener each time the value differs from the last reading. Message
 * 0 polls and reschedules itself, and message 1 tears down the handler and thread. start posts the
 * first poll and also a stop 30 seconds later, so polling never outlasts that window. stop may run
 * on another thread, so handler and thread are volatile and teardown happens on the handler
 * thread.
 */
package com.drarerix.emoticon.love.screen;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

final class DefaultStatusMonitor {
    volatile HandlerThread thread;
    volatile MonitorHandler handler;
    StatusListener listener;
    /**
     * Stays null until the first poll, which only records a baseline and does not call the
     * listener.
     */
    Boolean lastState;

    final void start(StatusListener listener) {
        this.listener = listener;
        HandlerThread thread = new HandlerThread("DefaultStatusMonitor", android.os.Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        MonitorHandler handler = new MonitorHandler(thread.getLooper());
        this.thread = thread;
        this.handler = handler;

        Message startMsg = Message.obtain(handler, 0);
        startMsg.sendToTarget();
        Message endMsg = Message.obtain(handler, 1);
        // Hard limit on monitoring: the teardown message arrives after 30000 ms even if stop is
        // never called.
        handler.sendMessageDelayed(endMsg, 30000);
    }

    final void stop() {
        Handler handler = this.handler;
        if (handler != null) {
            Message msg = Message.obtain(handler, 1);
            msg.sendToTarget();
        }
        // Clearing the listener makes any poll that is already queued a no-op, even before message
        // 1 is handled.
        listener = null;
    }

    interface StatusListener {
        void onStateChanged();
    }

    private final class MonitorHandler extends Handler {
        private MonitorHandler(Looper looper) { super(looper); }

        @Override
        public final void handleMessage(Message msg) {
            // Fields are re-read on every message because stop runs on another thread. Without a
            // handler, or a poll without a listener, the message is ignored.
            Handler handler = DefaultStatusMonitor.this.handler;
            StatusListener listener = DefaultStatusMonitor.this.listener;

            if (handler != null && (listener != null || msg.what == 1)) {
                switch (msg.what) {
                    case 0:
                        Boolean lastState = DefaultStatusMonitor.this.lastState;
                        if (lastState == null) {
                            DefaultStatusMonitor.this.lastState = FeatureFlags3.isDefaultHome();
                        } else {
                            boolean state = FeatureFlags3.isDefaultHome();
                            // Compares by unboxing, so a change from true to false or back fires
                            // once, and the new value becomes the baseline.
                            if (state != lastState) {
                                listener.onStateChanged();
                                DefaultStatusMonitor.this.lastState = state;
                            }
                        }
                        handler.sendMessageDelayed(Message.obtain(handler, 0), 500);
                        break;
                    case 1:
                        // Drops the pending poll and the delayed stop, and clearing handler makes
                        // any later message ignored.
                        handler.removeCallbacksAndMessages(null);
                        DefaultStatusMonitor.this.handler = null;
                        HandlerThread thread = DefaultStatusMonitor.this.thread;
                        DefaultStatusMonitor.this.thread = null;
                        if (thread != null) {
                            // On API 18 and above quitSafely lets messages already due finish.
                            // Older releases fall back to quit, which discards them.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                thread.quitSafely();
                            } else {
                                thread.quit();
                            }
                        }
                        break;
                }

            }
        }
    }
}
