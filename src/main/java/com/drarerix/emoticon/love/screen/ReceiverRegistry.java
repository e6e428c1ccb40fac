package com.drarerix.emoticon.love.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers BroadcastCallbacks as broadcast receivers, one receiver for each callback.
 */
public final class ReceiverRegistry {
    private static final Map<BroadcastCallback, BroadcastReceiver> receivers = new HashMap<>();

    private ReceiverRegistry() {
    }

    public static void register(Context context, final BroadcastCallback callback, IntentFilter filter) {
        if (callback == null) {
            return;
        }
        BroadcastReceiver receiver;
        synchronized (receivers) {
            receiver = receivers.get(callback);
            if (receiver == null) {
                receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context ctx, Intent intent) {
                        callback.onReceive(ctx, intent);
                    }
                };
                receivers.put(callback, receiver);
            }
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            app.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            app.registerReceiver(receiver, filter);
        }
    }

    public static void unregister(Context context, BroadcastCallback callback) {
        BroadcastReceiver receiver;
        synchronized (receivers) {
            receiver = receivers.remove(callback);
        }
        if (receiver != null) {
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            try {
                app.unregisterReceiver(receiver);
            } catch (IllegalArgumentException ignored) {
                // not registered any more
            }
        }
    }
}
