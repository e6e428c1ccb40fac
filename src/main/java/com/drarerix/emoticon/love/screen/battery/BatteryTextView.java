package com.drarerix.emoticon.love.screen.battery;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The time that BatteryView shows, hours and minutes, as "5h 30m".
 */
public class BatteryTextView extends TextView {
    private int hour;
    private int minute;

    public BatteryTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHour(int hour) {
        this.hour = hour;
        update();
    }

    public void setMinute(int minute) {
        this.minute = minute;
        update();
    }

    private void update() {
        setText(hour + "h " + minute + "m");
    }
}
