package com.drarerix.emoticon.love.screen.weather;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.LongSparseArray;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.AddCityClickListener;
import com.drarerix.emoticon.love.screen.CubicSpline;
import com.drarerix.emoticon.love.screen.CurrentWeather;
import com.drarerix.emoticon.love.screen.DisplayUtils2;
import com.drarerix.emoticon.love.screen.HourlyForecast;
import com.drarerix.emoticon.love.screen.LoadCityWeatherTask;
import com.drarerix.emoticon.love.screen.LocaleUtils;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.SavedCity;
import com.drarerix.emoticon.love.screen.SunCycle;
import com.drarerix.emoticon.love.screen.WeatherCodes;
import com.drarerix.emoticon.love.screen.WeatherFormatter;
import com.drarerix.emoticon.love.screen.WeatherManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The weather of the chosen city: the current observation, the hourly curve and the daily
 * forecast; below it the saved cities, with a row that adds one.
 */
public class WeatherActivity extends Activity implements HourlyForecastCurve.TouchableHost {

    public int maxCities = 10;
    public CityData cityData;
    CityListAdapter adapter;
    int selected;
    private boolean ready;
    private boolean refreshed;
    private final List<Runnable> whenReady = new ArrayList<>();

    private View emptyView;
    private TextView cityView;
    private TextView tempView;
    private TextView conditionView;
    private TextView detailView;
    private ImageView iconView;
    private HourlyForecastCurve curve;
    private HourlyForecastIcons hourlyIcons;
    private DailyForecastListView dailyList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather);
        emptyView = findViewById(R.id.weather_empty);
        cityView = (TextView) findViewById(R.id.weather_city);
        tempView = (TextView) findViewById(R.id.weather_temp);
        conditionView = (TextView) findViewById(R.id.weather_condition);
        detailView = (TextView) findViewById(R.id.weather_detail);
        iconView = (ImageView) findViewById(R.id.weather_icon);
        curve = (HourlyForecastCurve) findViewById(R.id.weather_hourly_curve);
        hourlyIcons = (HourlyForecastIcons) findViewById(R.id.weather_hourly_icons);
        dailyList = (DailyForecastListView) findViewById(R.id.weather_daily);
        cityData = new CityData(this);
        adapter = new CityListAdapter(this);
        ListView cityList = (ListView) findViewById(R.id.weather_cities);
        cityList.setAdapter(adapter);
        cityList.setOnItemClickListener((parent, view, position, id) -> {
            if (position < adapter.cities.size()) {
                selected = position;
                loadCities(null);
            }
        });
        getSharedPreferences("weather", MODE_PRIVATE).edit().putBoolean("weather.detail.visited", true).apply();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ready = true;
        List<Runnable> tasks = new ArrayList<>(whenReady);
        whenReady.clear();
        for (Runnable task : tasks) {
            task.run();
        }
        loadCities(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ready = false;
    }

    /**
     * Runs the task now if the activity is in front, else when it comes back.
     */
    public static void runWhenReady(WeatherActivity activity, Runnable task) {
        if (activity.ready) {
            task.run();
        } else {
            activity.whenReady.add(task);
        }
    }

    @Override
    public boolean isTouchable() {
        return ready;
    }

    /**
     * Reads the saved cities and the chosen city's forecast off the main thread.
     */
    void loadCities(CityLoadCallback callback) {
        new Thread(() -> {
            List<SavedCity> cities = WeatherManager.getInstance().getCities();
            if (cities.isEmpty()) {
                runOnUiThread(() -> runWhenReady(this, () -> {
                    adapter.cities.clear();
                    refreshState();
                    adapter.notifyDataSetChanged();
                }));
                return;
            }
            SavedCity city = cities.get(Math.min(selected, cities.size() - 1));
            new LoadCityWeatherTask(adapter, city, cities, callback).run();
        }).start();
    }

    /**
     * Shows the hint to add a city while none is saved; fetches the chosen city's weather once.
     */
    public void refreshState() {
        boolean empty = adapter.cities.isEmpty();
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (!empty && !refreshed) {
            refreshed = true;
            SavedCity city = adapter.cities.get(Math.min(selected, adapter.cities.size() - 1));
            WeatherManager.getInstance().refresh(city, (success, result) -> {
                if (success) {
                    loadCities(null);
                }
            });
        }
    }

    void bindCity() {
        if (adapter.cities.isEmpty()) {
            return;
        }
        int position = Math.min(selected, adapter.cities.size() - 1);
        SavedCity city = adapter.cities.get(position);
        int index = DisplayUtils2.isRightToLeft() ? adapter.cities.size() - position : position;
        WeatherCodes weather = cityData.weatherById.get(city.id);
        cityView.setText(city.displayName);
        dailyList.setForecasts(cityData.forecastsByIndex.get(index));
        if (weather == null) {
            return;
        }
        boolean fahrenheit = LocaleUtils.isFahrenheit();
        CurrentWeather current = weather.current;
        tempView.setText(WeatherFormatter.formatTemperature(fahrenheit ? current.tempF : current.tempC) + "\u00B0");
        conditionView.setText(WeatherManager.getInstance().getConditionText(current.condition));
        SunCycle.Times times = new SunCycle.Times(current);
        java.util.Calendar now = java.util.Calendar.getInstance();
        iconView.setImageResource(WeatherFormatter.iconRes(current.condition,
                WeatherFormatter.isNight(times, now.get(java.util.Calendar.HOUR_OF_DAY), now.get(java.util.Calendar.MINUTE))));
        String humidity = current.humidity == WeatherCodes.MISSING_VALUE ? "--" : String.valueOf((int) current.humidity);
        double wind = fahrenheit ? current.windMph : current.windKph;
        detailView.setText(getString(R.string.weather_detail, humidity,
                wind == WeatherCodes.MISSING_VALUE ? "--" : String.valueOf(Math.round(wind)),
                getString(fahrenheit ? R.string.weather_mph : R.string.weather_kph)));
        bindHourly(weather.hourlyForecasts, times, fahrenheit);
    }

    private void bindHourly(List<HourlyForecast> hours, SunCycle.Times times, boolean fahrenheit) {
        hourlyIcons.items = new ArrayList<>(hours);
        hourlyIcons.iconType = times;
        List<Float> temps = new ArrayList<>();
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (HourlyForecast hour : hours) {
            int t = fahrenheit ? hour.getTempF() : hour.getTempC();
            if (t == WeatherCodes.MISSING_VALUE) {
                continue;
            }
            temps.add((float) t);
            min = Math.min(min, t);
            max = Math.max(max, t);
        }
        curve.temperatures = temps;
        curve.hasData = temps.size() >= 2;
        if (curve.hasData) {
            // Room above the highest point for its label, and a flat line still gets a height.
            curve.minTemp = min - 2;
            curve.maxTemp = max + 4;
            CubicSpline spline = new CubicSpline(temps.size() + 3);
            spline.pointCount = temps.size() + 2;
            curve.spline = spline;
            curve.animationPending = true;
        }
        curve.requestLayout();
        curve.invalidate();
        hourlyIcons.requestLayout();
        hourlyIcons.invalidate();
    }

    public interface CityLoadCallback {
        void onLoaded(int localIndex);
    }

    /**
     * What the pages show: each city's daily rows by page index and its parsed weather by id.
     */
    public static final class CityData {
        public final SparseArray<List> forecastsByIndex = new SparseArray<>();
        public final LongSparseArray<WeatherCodes> weatherById = new LongSparseArray<>();
        private final WeatherActivity activity;

        CityData(WeatherActivity activity) {
            this.activity = activity;
        }

        public void notifyChanged() {
            activity.bindCity();
        }
    }

    /**
     * The saved cities, then one row that adds a city.
     */
    public static final class CityListAdapter extends BaseAdapter {
        public final WeatherActivity activity;
        public final Context context;
        public final List<SavedCity> cities = new ArrayList<>();

        CityListAdapter(WeatherActivity activity) {
            this.activity = activity;
            this.context = activity;
        }

        @Override
        public int getCount() {
            return cities.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return position < cities.size() ? cities.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position < cities.size() ? cities.get(position).id : -1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = convertView instanceof TextView ? (TextView) convertView
                    : (TextView) LayoutInflater.from(context).inflate(R.layout.item_weather_city, parent, false);
            if (position < cities.size()) {
                row.setText(cities.get(position).displayName);
                row.setOnClickListener(null);
                row.setClickable(false);
            } else {
                row.setText(R.string.weather_add_city);
                row.setOnClickListener(new AddCityClickListener(this));
            }
            return row;
        }
    }
}
