package com.drarerix.emoticon.love.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

/**
 * Gates the background work that only makes sense while the user looks at the device: open while
 * the screen is on, with the time it last came on.
 */
public final class FeatureGate {
    /** When the screen last came on; the gate's first use counts until a screen-on is seen. */
    private static volatile long screenOnTime = System.currentTimeMillis();

    static {
        Context context = AppContext2.context;
        if (context != null) {
            context.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    screenOnTime = System.currentTimeMillis();
                }
            }, new IntentFilter(Intent.ACTION_SCREEN_ON));
        }
    }

    private FeatureGate() {
    }

    public static boolean isEnabled() {
        PowerManager pm = (PowerManager) AppContext2.context.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isInteractive();
    }

    public static long getLastCheckTime() {
        return screenOnTime;
    }

    public static long getTimestamp() {
        return screenOnTime;
    }
}
