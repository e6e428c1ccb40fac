package com.drarerix.emoticon.love.screen;

import android.content.Context;

/**
 * The toolbar's CPU cooler button, run once the shade has closed.
 */
public final class NotificationHelper3$8 implements Runnable {
    private final Context context;

    public NotificationHelper3$8(NotificationHelper3 helper, Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        NotificationHelper3.reportClick("cpu_cooler_toolbar");
        NotificationHelper3.launchCpuCooler(context);
    }
}
