package com.drarerix.emoticon.love.screen;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs callback once the pointer has rested for the given time; setting running to false before
 * then drops the pending call.
 */
public class HoverTimer {
    public boolean running;
    public Callback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long dueAt;
    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            long now = android.os.SystemClock.uptimeMillis();
            if (now < dueAt) {
                handler.postDelayed(this, dueAt - now);
                return;
            }
            running = false;
            if (callback != null) {
                callback.call();
            }
        }
    };

    public void start(long delay) {
        dueAt = android.os.SystemClock.uptimeMillis() + delay;
        if (!running) {
            running = true;
            handler.postDelayed(check, delay);
        }
    }
}
