package com.drarerix.emoticon.love.screen.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.SavedCity;
import com.drarerix.emoticon.love.screen.WeatherCodes;
import com.drarerix.emoticon.love.screen.screengreeting.WeatherForecastContainer;
import com.drarerix.emoticon.love.screen.screengreeting.WeatherUnitView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class WeatherDataViewsTest {

    static final String DATA = "{\"location\":{\"l\":\"/q/zmw:00000.1.07156\",\"city\":\"Paris\"},"
            + "\"current_observation\":{\"weather\":\"Light Rain\",\"icon\":\"rain\",\"temp_c\":12,\"temp_f\":54,"
            + "\"relative_humidity\":\"81%\",\"wind_kph\":14,\"wind_mph\":9,\"wind_dir\":\"WSW\","
            + "\"display_location\":{\"city\":\"Paris\"}},"
            + "\"sun_phase\":{\"sunrise\":{\"hour\":7,\"minute\":42},\"sunset\":{\"hour\":17,\"minute\":5}},"
            + "\"forecast\":[{\"icon\":\"rain\",\"conditions\":\"Rain\",\"low\":{\"celsius\":8,\"fahrenheit\":46},"
            + "\"high\":{\"celsius\":13,\"fahrenheit\":55},\"date\":{\"month\":3,\"day\":4,\"weekday\":\"Tuesday\"}},"
            + "{\"icon\":\"\",\"conditions\":\"Chance of Snow\",\"low\":{\"celsius\":-2,\"fahrenheit\":28},"
            + "\"high\":{\"celsius\":3,\"fahrenheit\":37},\"date\":{\"month\":3,\"day\":5,\"weekday\":\"Wednesday\"}}],"
            + "\"hourly_forecast\":[{\"hour\":13,\"icon\":\"cloudy\",\"temp_c\":11,\"temp_f\":52},"
            + "{\"hour\":14,\"icon\":\"nt_clear\",\"temp_c\":12,\"temp_f\":54}]}";

    private final Locale locale = Locale.getDefault();

    @org.junit.After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    /** The server's data parses into the current, daily and hourly weather that the views show. */
    @Test
    public void serverDataFillsTheForecastViews() throws Exception {
        Locale.setDefault(Locale.FRANCE);
        WeatherCodes weather = new WeatherCodes(new JSONObject(DATA));
        assertEquals("Paris", weather.location.city);
        assertEquals("/q/zmw:00000.1.07156", weather.queryId);
        assertEquals(WeatherCodes.WeatherCondition.RAIN, weather.current.condition);
        assertEquals(81.0, weather.current.humidity, 0.01);
        assertEquals(WeatherCodes.WindDirection.WSW, weather.current.windDirection);
        assertEquals(WeatherCodes.WeatherCondition.CHANCE_OF_SNOW, weather.dailyForecasts.get(1).getCondition());
        assertEquals(WeatherCodes.WeatherCondition.CLEAR, weather.hourlyForecasts.get(1).getCondition());

        // A saved city keeps the weather as JSON and parses it back.
        SavedCity city = new SavedCity(weather, false);
        city.weatherInfo = null;
        assertEquals(12, city.getWeatherInfo().current.tempC);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DailyForecastListView daily = new DailyForecastListView(activity, null);
        daily.setForecasts(weather.dailyForecasts);
        assertEquals(2, daily.getChildCount());
        DailyForecastView second = (DailyForecastView) daily.getChildAt(1);
        assertEquals(activity.getString(R.string.aeo), ((DailyForecastView) daily.getChildAt(0)).dayText.getText().toString());
        assertEquals("Wednesday", second.dayText.getText().toString());
        assertEquals("-2° / 3°", second.temperatureText.getText().toString());

        WeatherForecastContainer greeting = new WeatherForecastContainer(activity, null);
        greeting.setForecasts(weather.hourlyForecasts);
        WeatherUnitView hour = (WeatherUnitView) greeting.getChildAt(1);
        assertEquals("14:00", ((TextView) hour.findViewById(R.id.b8h)).getText().toString());
        assertEquals("12°", ((TextView) hour.findViewById(R.id.b8j)).getText().toString());
    }

    /** A reply without a current observation is no weather. */
    @Test
    public void dataWithoutObservationIsRejected() throws Exception {
        SavedCity broken = new SavedCity(new WeatherCodes(new JSONObject(DATA)), false);
        broken.weatherInfo = null;
        broken.weatherJson = "{\"forecast\":[]}";
        assertNull(broken.getWeatherInfo());
    }
}
