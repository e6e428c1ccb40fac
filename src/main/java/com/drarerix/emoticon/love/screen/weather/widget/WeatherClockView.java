package com.drarerix.emoticon.love.screen.weather.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The clock and weather widget's frame; its children come from its layout.
 */
public class WeatherClockView extends RelativeLayout {

    public WeatherClockView(Context context) {
        super(context);
    }

    public WeatherClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
