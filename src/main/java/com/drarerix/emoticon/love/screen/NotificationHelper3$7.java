package com.drarerix.emoticon.love.screen;

import android.content.Context;

/**
 * The toolbar's mobile data button, run once the shade has closed: turns data the other way, or
 * opens the system's data settings where the app may not change it.
 */
public final class NotificationHelper3$7 implements Runnable {
    private final Context context;

    public NotificationHelper3$7(NotificationHelper3 helper, Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        boolean enable = !MobileDataUtils.isMobileDataEnabled(context);
        if (!MobileDataUtils.setMobileDataEnabled(context, enable)) {
            ActivityLauncher.launch(context);
        }
    }
}
