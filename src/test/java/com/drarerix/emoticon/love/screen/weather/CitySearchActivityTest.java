package com.drarerix.emoticon.love.screen.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.RemoteConfig;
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
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class CitySearchActivityTest {

    private HttpServer server;
    private volatile boolean searchFails;
    private final java.util.concurrent.atomic.AtomicInteger searches = new java.util.concurrent.atomic.AtomicInteger();
    private final java.util.Locale locale = java.util.Locale.getDefault();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app12/location/search", exchange -> {
            searches.incrementAndGet();
            reply(exchange, searchFails ? "{\"response\":{\"error\":\"busy\"}}"
                    : "{\"data\":{\"RESULTS\":[{\"l\":\"/q/zmw:00000.1.07156\",\"name\":\"Paris, France\",\"c\":\"FR\"}]}}");
        });
        server.createContext("/app12/weather/query", exchange -> reply(exchange,
                "{\"data\":" + WeatherDataViewsTest.DATA + "}"));
        server.start();
        java.util.Locale.setDefault(java.util.Locale.FRANCE);
        RemoteConfig.setConfig(new JSONObject().put("libCommons", new JSONObject()
                .put("Domain", "http://127.0.0.1:" + server.getAddress().getPort()).put("AppID", "12")));
    }

    private static void reply(com.sun.net.httpserver.HttpExchange exchange, String body) throws java.io.IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    @After
    public void stopServer() {
        server.stop(0);
        java.util.Locale.setDefault(locale);
        RemoteConfig.setConfig(new JSONObject());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        assertTrue(done.getAsBoolean());
    }

    /** A city found by name is added with its weather. */
    @Test
    public void searchAndAddCity() throws Exception {
        CitySearchActivity search = Robolectric.buildActivity(CitySearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.city_search_input)).setText("Paris");
        search.findViewById(R.id.city_search_go).performClick();
        ListView results = search.findViewById(R.id.city_search_results);
        waitFor(() -> results.getAdapter().getCount() == 1);
        results.performItemClick(null, 0, 0);
        waitFor(search::isFinishing);
        assertEquals("Paris", WeatherManager.getInstance().getCities().get(0).displayName);

        com.drarerix.emoticon.love.screen.SavedCity city = WeatherManager.getInstance().getCities().get(0);
        assertEquals("/q/zmw:00000.1.07156", city.queryId);
        assertEquals(12, city.getWeatherInfo().current.tempC);
    }

    /** A search the server refuses shows nothing found; a tap on that line searches again. */
    @Test
    public void failedSearchCanBeRetried() throws Exception {
        searchFails = true;
        CitySearchActivity search = Robolectric.buildActivity(CitySearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.city_search_input)).setText("Paris");
        search.findViewById(R.id.city_search_go).performClick();
        TextView none = search.findViewById(R.id.city_search_empty);
        waitFor(() -> none.getVisibility() == android.view.View.VISIBLE);
        assertEquals(0, ((ListView) search.findViewById(R.id.city_search_results)).getAdapter().getCount());

        searchFails = false;
        none.performClick();
        ListView results = search.findViewById(R.id.city_search_results);
        waitFor(() -> results.getAdapter().getCount() == 1);
        assertEquals(2, searches.get());
    }

    /** Removing the first city, the one the widgets show, makes the next city's weather the current one. */
    @Test
    public void removingTheFirstCityShowsTheNextOnesWeather() throws Exception {
        WeatherManager manager = WeatherManager.getInstance();
        manager.saveCity(new com.drarerix.emoticon.love.screen.SavedCity(new com.drarerix.emoticon.love.screen.WeatherCodes(
                new JSONObject(WeatherDataViewsTest.DATA)), false));
        manager.saveCity(new com.drarerix.emoticon.love.screen.SavedCity(new com.drarerix.emoticon.love.screen.WeatherCodes(
                new JSONObject(WeatherDataViewsTest.DATA.replace("07156", "03772").replace("Paris", "London"))), false));
        WeatherSettingsActivity settings = Robolectric.buildActivity(WeatherSettingsActivity.class).setup().get();
        android.view.ViewGroup list = settings.findViewById(R.id.weather_settings_cities);
        list.getChildAt(0).findViewById(R.id.weather_settings_city_remove).performClick();

        assertEquals(manager.getCities().get(0).queryId, manager.getCurrentWeather().queryId);
        manager.deleteCity(manager.getCities().get(0));
    }
}
