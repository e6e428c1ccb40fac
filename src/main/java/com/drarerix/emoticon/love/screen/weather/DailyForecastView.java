/*
 * A forecast row that looks up its day label, condition icon and temperature text once inflation
 * finishes. The fields are package-visible so DailyForecastListView sets their content directly,
 * and they stay null until onFinishInflate runs.
 */
package com.drarerix.emoticon.love.screen.weather;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.R;

public class DailyForecastView extends RelativeLayout {
    TextView dayText;
    ImageView iconView;
    TextView temperatureText;

    public DailyForecastView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.dayText = (TextView) findViewById(R.id.bed);
        this.iconView = (ImageView) findViewById(R.id.bee);
        this.temperatureText = (TextView) findViewById(R.id.bef);
    }
}
