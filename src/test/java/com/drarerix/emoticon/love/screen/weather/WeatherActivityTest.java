package com.drarerix.emoticon.love.screen.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.RemoteConfig;
import com.drarerix.emoticon.love.screen.SavedCity;
import com.drarerix.emoticon.love.screen.WeatherCodes;
import com.drarerix.emoticon.love.screen.WeatherManager;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class WeatherActivityTest {

    private HttpServer server;
    private final Locale locale = Locale.getDefault();
    private final AtomicInteger queries = new AtomicInteger();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app12/weather/query", exchange -> {
            queries.incrementAndGet();
            byte[] bytes = ("{\"data\":" + WeatherDataViewsTest.DATA + "}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        Locale.setDefault(Locale.FRANCE);
        RemoteConfig.setConfig(new JSONObject().put("libCommons", new JSONObject()
                .put("Domain", "http://127.0.0.1:" + server.getAddress().getPort()).put("AppID", "12")));
    }

    @After
    public void stopServer() {
        server.stop(0);
        Locale.setDefault(locale);
        RemoteConfig.setConfig(new JSONObject());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        assertTrue(done.getAsBoolean());
    }

    /** The saved city's current weather, hourly curve and daily rows show, and its weather is fetched again. */
    @Test
    public void showsTheChosenCity() throws Exception {
        WeatherManager.getInstance().saveCity(new SavedCity(new WeatherCodes(new JSONObject(WeatherDataViewsTest.DATA)), false));
        WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        TextView city = weather.findViewById(R.id.weather_city);
        waitFor(() -> "Paris".contentEquals(city.getText()));
        assertEquals("12°", ((TextView) weather.findViewById(R.id.weather_temp)).getText().toString());
        assertEquals(2, ((DailyForecastListView) weather.findViewById(R.id.weather_daily)).getChildCount());
        HourlyForecastCurve curve = weather.findViewById(R.id.weather_hourly_curve);
        assertTrue(curve.hasData);
        assertEquals(2, curve.temperatures.size());
        waitFor(() -> queries.get() == 1);
        assertEquals("Rain 12°", WeatherManager.getInstance().getConditionText());
    }

    /** The warmer hour is drawn higher on the hourly curve than the cooler one. */
    @Test
    public void warmerHoursAreDrawnHigher() throws Exception {
        WeatherManager.getInstance().saveCity(new SavedCity(new WeatherCodes(new JSONObject(WeatherDataViewsTest.DATA)), false));
        WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        HourlyForecastCurve curve = weather.findViewById(R.id.weather_hourly_curve);
        waitFor(() -> curve.hasData && curve.getWidth() > 0);
        HashMap<String, Float> labels = new HashMap<>();
        Canvas canvas = new Canvas(Bitmap.createBitmap(curve.getWidth(), curve.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                labels.put(text, y);
            }
        };
        curve.draw(canvas);
        waitFor(() -> curve.progress > 0.9f);
        curve.draw(canvas);
        assertTrue(labels.toString(), labels.get("12°") < labels.get("11°"));
    }
}
