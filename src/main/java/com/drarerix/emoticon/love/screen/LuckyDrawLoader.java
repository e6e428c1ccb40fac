package com.drarerix.emoticon.love.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Watches the home and recent-apps keys while loaded (the system closes its dialogs with the
 * reason "homekey" or "recentapps") and tells the callback. Each screen names the two events in
 * its own words, so the callback has one method of each pair per caller; a caller overrides its
 * own pair.
 */
public final class LuckyDrawLoader {

    public interface HelperCallback {
        default void onHomePressed() {
        }

        default void onRecentPressed() {
        }

        default void onShow() {
        }

        default void onHide() {
        }

        default void onUpdate() {
        }

        default void onFail() {
        }

        default void onLoaded() {
        }

        default void onFailed() {
        }

        default void onClose() {
        }

        default void onReset() {
        }

        default void onLeaveHint() {
        }

        default void onOverlayHidden() {
        }
    }

    private final Context context;
    private HelperCallback callback;
    private boolean registered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            String reason = intent.getStringExtra("reason");
            if ("homekey".equals(reason)) {
                onHomeKey();
            } else if ("recentapps".equals(reason)) {
                onRecentKey();
            }
        }
    };

    public LuckyDrawLoader(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setCallback(HelperCallback callback) {
        this.callback = callback;
    }

    void onHomeKey() {
        HelperCallback cb = callback;
        if (cb != null) {
            cb.onHomePressed();
            cb.onShow();
            cb.onUpdate();
            cb.onLoaded();
            cb.onClose();
            cb.onLeaveHint();
        }
    }

    void onRecentKey() {
        HelperCallback cb = callback;
        if (cb != null) {
            cb.onRecentPressed();
            cb.onHide();
            cb.onFail();
            cb.onFailed();
            cb.onReset();
            cb.onOverlayHidden();
        }
    }

    /**
     * Starts watching; calling it again while watching does nothing.
     */
    public void load() {
        if (!registered) {
            registered = true;
            context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS), Context.RECEIVER_EXPORTED);
        }
    }

    /**
     * Watches for the callback given now.
     */
    public void attach(HelperCallback callback) {
        setCallback(callback);
        load();
    }

    public void release() {
        if (registered) {
            registered = false;
            context.unregisterReceiver(receiver);
        }
    }
}
