package com.drarerix.emoticon.love.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A broadcast receiver whose work (handleReceive) may not throw out of onReceive: a failure is
 * reported and the broadcast counts as handled.
 */
public abstract class BaseReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            handleReceive(context, intent);
        } catch (RuntimeException e) {
            android.util.Log.w(getClass().getSimpleName(), "broadcast failed: " + intent, e);
        }
    }

    public abstract void handleReceive(Context context, Intent intent);
}
