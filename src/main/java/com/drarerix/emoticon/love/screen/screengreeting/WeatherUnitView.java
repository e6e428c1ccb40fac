/*
 * Renders one forecast entry as a title, a condition icon and a temperature text, and accepts
 * either a daily or an hourly forecast object. The three child views are looked up once inflation
 * finishes, and bindForecast fills them. Each call reads LocaleUtils to choose the Fahrenheit or
 * Celsius fields. iconForCondition maps a weather condition to a drawable, and the container also
 * uses it.
 */
package com.drarerix.emoticon.love.screen.screengreeting;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.DailyForecast;
import com.drarerix.emoticon.love.screen.HourlyForecast;
import com.drarerix.emoticon.love.screen.LocaleUtils;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.WeatherCodes;
import com.drarerix.emoticon.love.screen.WeatherFormatter;

public class WeatherUnitView extends LinearLayout {
    private static final String TAG = WeatherUnitView.class.getSimpleName();
    private ImageView iconView;
    private TextView temperatureView;
    private TextView titleView;

    public WeatherUnitView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * The child views are looked up only here, so bindForecast must not run before inflation
     * completes, or the fields are still null.
     */
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.titleView = (TextView) findViewById(R.id.b8h);
        this.iconView = (ImageView) findViewById(R.id.b8i);
        this.temperatureView = (TextView) findViewById(R.id.b8j);
    }

    public final void bindForecast(Object obj) {
        DailyForecast dailyForecast;
        HourlyForecast hourlyForecast;
        // Past this branch, exactly one of the two forecast locals is non-null. Any other object,
        // null included, returns early and leaves whatever the views showed before.
        if (obj instanceof DailyForecast) {
            dailyForecast = (DailyForecast) obj;
            hourlyForecast = null;
        } else if (!(obj instanceof HourlyForecast)) {
            return;
        } else {
            hourlyForecast = (HourlyForecast) obj;
            dailyForecast = null;
        }
        // Daily entries are titled with the formatted weekday and hourly ones with the bare hour
        // plus ":00", with no zero padding. For example, hour 9 gives "9:00".
        this.titleView.setText(dailyForecast != null ? WeatherFormatter.formatDay(dailyForecast.getWeekday()) : String.valueOf(hourlyForecast.getHour()) + ":00");
        this.iconView.setImageResource(iconForCondition(dailyForecast != null ? dailyForecast.getCondition() : hourlyForecast.getCondition()));
        // Daily entries pass the low and then the high temperature into the two-argument string
        // cee. Hourly entries pass one temperature into cef. Both paths check the unit preference
        // on every bind.
        if (dailyForecast != null) {
            if (LocaleUtils.isFahrenheit()) {
                this.temperatureView.setText(getContext().getString(R.string.cee, new Object[]{WeatherFormatter.formatTemperature(dailyForecast.getLowTempF()), WeatherFormatter.formatTemperature(dailyForecast.getHighTempF())}));
            } else {
                this.temperatureView.setText(getContext().getString(R.string.cee, new Object[]{WeatherFormatter.formatTemperature(dailyForecast.getLowTempC()), WeatherFormatter.formatTemperature(dailyForecast.getHighTempC())}));
            }
        } else if (LocaleUtils.isFahrenheit()) {
            this.temperatureView.setText(getContext().getString(R.string.cef, new Object[]{WeatherFormatter.formatTemperature(hourlyForecast.getTempF())}));
        } else {
            this.temperatureView.setText(getContext().getString(R.string.cef, new Object[]{WeatherFormatter.formatTemperature(hourlyForecast.getTempC())}));
        }
    }

    /**
     * Several conditions share a drawable, for example SUNNY and CLEAR, or HAZY and FOG. A null
     * condition, or any value not listed, falls through the empty default case to R.drawable.ro.
     */
    public static int iconForCondition(WeatherCodes.WeatherCondition weatherCondition) {
        if (weatherCondition != null) {
            switch (weatherCondition) {
                case SUNNY:
                case MOSTLY_SUNNY:
                case PARTLY_SUNNY:
                case FAIR:
                case CLEAR:
                    return R.drawable.rm;
                case MOSTLY_CLOUDY:
                case PARTLY_CLOUDY:
                case CLOUDY:
                    return R.drawable.ra;
                case OVERCAST:
                    return R.drawable.rg;
                case RAIN:
                case CHANCE_OF_RAIN:
                    return R.drawable.rh;
                case RAIN_SHOWER:
                case STORM:
                case CHANCE_OF_STORM:
                case FLURRIES:
                case CHANCE_OF_FLURRY:
                    return R.drawable.ri;
                case SLEET:
                case RAIN_SNOW:
                case CHANCE_OF_SLEET:
                    return R.drawable.rj;
                case SNOW:
                case CHANCE_OF_SNOW:
                    return R.drawable.rk;
                case SNOW_SHOWER:
                    return R.drawable.rl;
                case DRIZZLE:
                case CHANCE_OF_DRIZZLE:
                    return R.drawable.rc;
                case COLD:
                case ICY:
                case FROZEN_MIX:
                case CHANCE_OF_FROZEN_MIX:
                    return R.drawable.rb;
                case HOT:
                    return R.drawable.rf;
                case THUNDERSTORM:
                case CHANCE_OF_THUNDERSTORM:
                case SCATTERED_THUNDERSTORM:
                    return R.drawable.rn;
                case HAZY:
                case SMOKE:
                case FOG:
                case MIST:
                    return R.drawable.re;
                case DUST:
                    return R.drawable.rd;
                case WINDY:
                    return R.drawable.rp;
                default:
            }
        }
        return R.drawable.ro;
    }
}
