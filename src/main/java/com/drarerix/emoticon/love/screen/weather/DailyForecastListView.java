/*
 * Shows one row per daily forecast by filling DailyForecastView rows and adding them as children.
 * Rows are inflated on demand and kept in itemViews, so repeated setForecasts calls reuse the same
 * row objects instead of inflating new ones. The first row gets a fixed label string and later
 * rows a formatted weekday. Temperatures appear as low then high, in Fahrenheit or Celsius as
 * LocaleUtils chooses.
 */
package com.drarerix.emoticon.love.screen.weather;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.drarerix.emoticon.love.screen.DailyForecast;
import com.drarerix.emoticon.love.screen.LocaleUtils;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.WeatherFormatter;

import java.util.ArrayList;
import java.util.List;

public class DailyForecastListView extends LinearLayout {
    private LayoutInflater inflater;
    /**
     * Cache of inflated rows indexed by position; it grows to the longest list seen and never
     * shrinks, e.g. a 7-day list followed by a 3-day list keeps 7 rows and reuses the first 3.
     */
    private List<DailyForecastView> itemViews = new ArrayList(10);

    public DailyForecastListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The inflater is created only outside the layout editor, so setForecasts relies on
        // running in the app.
        if (!isInEditMode()) {
            this.inflater = LayoutInflater.from(context);
        }
    }

    public final void setForecasts(List<DailyForecast> forecasts) {
        DailyForecast forecast;
        // All rows are detached first, so each call rebuilds the children from scratch; a null
        // list leaves the layout empty.
        removeAllViews();
        if (forecasts != null) {
            DailyForecastView dailyForecastView;
            int size = forecasts.size();
            for (int i = 0; i < size; i++) {
                if (this.itemViews.size() <= i) {
                    // Inflated with attachToRoot false so the row is not added yet; addView below
                    // attaches it in list order.
                    dailyForecastView = (DailyForecastView) this.inflater.inflate(
                            R.layout.tf, this, false);
                    this.itemViews.add(dailyForecastView);
                } else {
                    dailyForecastView = itemViews.get(i);
                }
                forecast = forecasts.get(i);
                boolean today;
                // Index 0 is labelled as the current day regardless of its weekday value.
                if (i == 0) {
                    today = true;
                } else {
                    today = false;
                }
                if (today) {
                    dailyForecastView.dayText.setText(dailyForecastView.getContext().getString(R.string.aeo));
                } else {
                    dailyForecastView.dayText.setText(WeatherFormatter.formatWeekday(
                            forecast.getWeekday()));
                }
                dailyForecastView.iconView.setImageResource(
                        WeatherFormatter.iconRes(forecast.getCondition(), false));
                // Both branches use the same format string with low before high; only the unit of
                // the values differs.
                if (LocaleUtils.useFahrenheit()) {
                    dailyForecastView.temperatureText.setText(dailyForecastView.getContext().
                            getString(R.string.chd,
                                    WeatherFormatter.formatTemperature(forecast.getLowTempF()),
                                    WeatherFormatter.formatTemperature(forecast.getHighTempF()))
                    );
                } else {
                    dailyForecastView.temperatureText.setText(dailyForecastView.getContext().
                            getString(R.string.chd,
                                    WeatherFormatter.formatTemperature(forecast.getLowTempC()),
                                    WeatherFormatter.formatTemperature(forecast.getHighTempC()))
                    );
                }
                addView(dailyForecastView);
            }
            requestLayout();
        }
    }
}
