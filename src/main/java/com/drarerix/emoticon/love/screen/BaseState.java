package com.drarerix.emoticon.love.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * A token that changes each time the screen goes off. An unlock stored with the token lasts
 * until the next screen-off.
 */
public class BaseState {
    private static int token;
    /** The application the screen-off receiver is registered with. */
    private static Context registered;

    public static synchronized int getToken() {
        Context app = AppContext.getAppContext();
        if (registered != app) {
            registered = app;
            IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
            filter.addAction("unordered_screen_off");
            app.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    synchronized (BaseState.class) {
                        token++;
                    }
                }
            }, filter, Context.RECEIVER_EXPORTED);
        }
        return token;
    }
}
