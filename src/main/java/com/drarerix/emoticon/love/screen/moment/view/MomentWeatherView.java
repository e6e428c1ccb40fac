/*
 * Shows the current date and weather condition text with a weather icon, and opens other screens
 * when they are tapped. After inflation it finds its child views, loads calendar app entries from
 * preferences, sets up the click handlers and fills both texts once. While attached to a window it
 * listens on the event bus for clock and weather events, and onResult sends each one to updateDate
 * or updateWeather. Tapping the date launches the first calendar entry that resolves on the
 * device. Tapping the condition text or the icon opens WeatherActivity.
 */
package com.drarerix.emoticon.love.screen.moment.view;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.MainApplication;
import com.drarerix.emoticon.love.screen.EventBus;
import com.drarerix.emoticon.love.screen.ResultListener;
import com.drarerix.emoticon.love.screen.Launcher;
import com.drarerix.emoticon.love.screen.AppContainer;
import com.drarerix.emoticon.love.screen.LayoutUtils;
import com.drarerix.emoticon.love.screen.ContainerCallbacks;
import com.drarerix.emoticon.love.screen.PreferenceReader;
import com.drarerix.emoticon.love.screen.WeatherManager;
import com.drarerix.emoticon.love.screen.ScreenResult;
import com.drarerix.emoticon.love.screen.weather.WeatherActivity;
import com.drarerix.emoticon.love.screen.weather.widget.WeatherClockView;
import com.drarerix.emoticon.love.screen.weather.widget.WeatherIconView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MomentWeatherView extends RelativeLayout implements ResultListener, ContainerCallbacks  {
    private static final String TAG = WeatherClockView.class.getSimpleName();
    private TextView dateView;
    private TextView conditionView;
    private WeatherIconView weatherIconView;
    /**
     * Taken from the application context in the constructor, so it is ready before onFinishInflate
     * sets up the date click handler that queries it.
     */
    PackageManager packageManager;
    /**
     * Read from the AppLists preference map in onFinishInflate and set only there; a missing key
     * becomes an empty list, so the click loop finds nothing to launch instead of failing on null.
     */
    private List<String> calendarApps;
    private List<String> alarmClockApps;

    public MomentWeatherView(Context context) {
        this(context, null);
    }

    public MomentWeatherView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MomentWeatherView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.packageManager = MainApplication.getAppContext().getPackageManager();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // These ids must exist in the inflated layout: findViewById returns null for a missing id,
        // and the calls below would then throw NullPointerException.
        this.dateView = (TextView) findViewById(R.id.b0t);
        this.conditionView = (TextView) findViewById(R.id.b0r);
        this.weatherIconView = (WeatherIconView) findViewById(R.id.b0s);
        this.weatherIconView.setViewType(2);
        // The map is read once per inflation, so later preference changes are not picked up until
        // the view is inflated again; its values are cast to List<String> without a check.
        Map<String, ?> appListMap = PreferenceReader.readMap("Application", "AppLists");
        this.alarmClockApps = (List<String>) appListMap.get("AlarmClock");
        this.calendarApps = (List<String>) appListMap.get("Calendar");
        if (this.alarmClockApps == null) {
            this.alarmClockApps = new ArrayList<>();
        }
        if (this.calendarApps == null) {
            this.calendarApps = new ArrayList<>();
        }
        this.dateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                boolean isIntentValid = false;
                String packageName;
                String actionOrClass;
                Intent intent = null;
                // Entries are tried in list order, and the loop stops at the first one that
                // resolves, so earlier entries win. For example "pkg/.Main" splits into package
                // "pkg" and class "pkg.Main", while a bare "pkg" leaves the class empty and falls
                // back to the package's launch intent.
                Iterator it = MomentWeatherView.this.calendarApps.iterator();
                while (it.hasNext()) {
                    String info = (String) it.next();
                    // An entry is either a package name or "package/activity"; a leading dot is relative to the package
                    if (info.contains("/")) {
                        packageName = info.substring(0, info.indexOf("/"));
                        actionOrClass = info.substring(info.indexOf("/") + 1);
                        if (actionOrClass.startsWith(".")) {
                            actionOrClass = packageName + actionOrClass;
                        }
                    } else {
                        packageName = info;
                        actionOrClass = "";
                    }
                    try {
                        if (actionOrClass.isEmpty()) {
                            // Throws NameNotFoundException for a package that is not installed,
                            // which moves on to the next entry.
                            MomentWeatherView.this.packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
                            // getLaunchIntentForPackage can return null for a package with no
                            // launcher activity; the loop still stops on this entry, and the null
                            // check after the loop then launches nothing.
                            Intent packageIntent = MomentWeatherView.this.packageManager.getLaunchIntentForPackage(packageName);
                            intent = packageIntent;
                            isIntentValid = true;
                        } else {
                            ComponentName component = new ComponentName(packageName, actionOrClass);
                            // Throws NameNotFoundException when the named activity does not exist,
                            // so the entry is skipped before any intent is built for it.
                            MomentWeatherView.this.packageManager.getActivityInfo(component, 128);
                            // The explicit component is paired with the MAIN action and LAUNCHER
                            // category, the same action and category that a launcher icon carries.
                            Intent componentIntent = new Intent("android.intent.action.MAIN").addCategory("android.intent.category.LAUNCHER");
                            componentIntent.setComponent(component);
                            intent = componentIntent;
                            isIntentValid = true;
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        isIntentValid = false;
                    }
                    if (isIntentValid) {
                        break;
                    }
                }
                if (isIntentValid && intent != null) {
                    // Unlike the weather click, this launch goes through the launcher held by
                    // WeatherManager rather than this view's context; if that launcher is null,
                    // the tap does nothing.
                    Launcher launcher = WeatherManager.getInstance().launcher;
                    if (launcher != null) {
                        launcher.startActivityFromView(MomentWeatherView.this.getRootView(), intent, null);
                    }
                }
            }
        });
        this.conditionView.setOnClickListener(this.clickListener);
        this.weatherIconView.setOnClickListener(this.clickListener);
        // Both texts are filled here, so the view shows content before any bus event arrives.
        updateDate();
        updateWeather();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is tied to window attachment and undone in onDetachedFromWindow, so a view
        // taken off screen stops receiving these events.
        EventBus.addObserver("clock_time_changed", this);

        EventBus.addObserver("weather_condition_changed", this);
        EventBus.addObserver("weather.display.unit.changed", this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.removeObserver(this);
    }

    @Override
    public final void onResult(String eventId, ScreenResult result) {
        // Both weather events only refresh the condition text, and the icon is left alone here;
        // unknown event ids are ignored.
        switch (eventId) {
            case "clock_time_changed":
                updateDate();
                break;
            case "weather_condition_changed":
                updateWeather();
                break;
            case "weather.display.unit.changed":
                updateWeather();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onThemeChanged() {
        // Only the two text views take the default tint; the weather icon is not recolored.
        int color = LayoutUtils.getDefaultTint();
        this.dateView.setTextColor(color);
        this.conditionView.setTextColor(color);
    }

    private void updateDate() {
        // Hour of day and minute are read before AppContainer.refresh runs. The date text then
        // uses the default locale with the full weekday name, the short month name and a two-digit
        // day.
        Calendar calendar = Calendar.getInstance();
        int h = calendar.get(11);
        int m = calendar.get(12);
        AppContainer.refresh();

        DateFormat format = new SimpleDateFormat("EEEE, MMM dd", Locale.getDefault());
        this.dateView.setText(format.format(new Date()));
    }

    private void updateWeather() {
        // The text comes straight from the WeatherManager singleton, so the view shows whatever
        // condition that singleton holds when this runs.
        this.conditionView.setText(WeatherManager.getInstance().getConditionText());
    }

    /**
     * Set in a field initializer, which runs before the constructor body, so it already exists
     * when onFinishInflate attaches it to the condition text and the icon.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            // The click is recorded and the icon's pulse is stopped before either launch path
            // runs.
            WeatherManager.getInstance().recordClick();
            weatherIconView.stopPulse();
            if (getContext() instanceof Launcher) {
                ((Launcher) getContext()).startActivityFromView(view, new Intent(getContext(), WeatherActivity.class), null);
                return;
            }
            // Outside a Launcher context, the view must sit in an Activity, because the cast below
            // needs one to apply the enter and exit animations.
            getContext().startActivity(new Intent(getContext(), WeatherActivity.class));
            ((Activity) getContext()).overridePendingTransition(R.anim.ap, R.anim.ac);
        }
    };
}
