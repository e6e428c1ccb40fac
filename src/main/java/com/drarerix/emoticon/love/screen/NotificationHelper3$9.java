package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.Intent;

import com.drarerix.emoticon.love.screen.battery.BatteryActivity;

/**
 * The toolbar's battery button, run once the shade has closed: the battery saver's screen.
 */
public final class NotificationHelper3$9 implements Runnable {
    private final Context context;

    public NotificationHelper3$9(NotificationHelper3 helper, Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        NotificationHelper3.reportClick("battery_toolbar");
        ActivityLauncher.launch(context, new Intent(context, BatteryActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
