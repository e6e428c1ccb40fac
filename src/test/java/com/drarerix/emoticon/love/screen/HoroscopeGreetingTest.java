package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

/** The start-up fetches today's horoscope (from a server on this machine); the greeting then shows its ratings. */
@RunWith(RobolectricTestRunner.class)
public class HoroscopeGreetingTest {

    @After
    public void forgetTodaysHoroscope() {
        RemoteConfig.setConfig(null);
        // process-wide: later tests start without it
        HoroscopeManager.InstanceHolder.INSTANCE.model.ratings = null;
        RequestDispatcher.instance.responseCache.evictAll();
    }

    @Test
    public void startUpFetchesTheRatingsAndTheGreetingShowsThem() throws Exception {
        AtomicReference<String> asked = new AtomicReference<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/horoscope/api/daily", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(body);
            }
            asked.set(body.toString("UTF-8"));
            byte[] answer = ("{\"meta\":{\"code\":200},\"data\":{\"ratings\":"
                    + "{\"Career\":4,\"Health\":3,\"Love\":5,\"Money\":2}}}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        try {
            PrefsManager.getInstance(AppContext2.USER_PREFS).putInt("user_horoscope", 4);
            AppContext3.getPreferences().edit()
                    .putString("horoscope_server_url", "http://127.0.0.1:" + server.getAddress().getPort()).commit();
            ((MainApplication) RuntimeEnvironment.getApplication()).onCreate();
            for (int i = 0; i < 200 && HoroscopeManager.InstanceHolder.INSTANCE.model.ratings == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(4, new JSONObject(asked.get()).getInt("horo"));
        } finally {
            server.stop(0);
        }

        // back on the desktop, the tips offer today's horoscope
        PrefsManager.getInstance().putInt("welcome_progress", 3);
        WelcomeStepBase.saveCheckPoint(2);
        SettingsStore.getInstance(RuntimeEnvironment.getApplication())
                .putLong("lib_app_install_time", System.currentTimeMillis() - 4 * 3600 * 1000L);
        RemoteConfig.setConfig(new JSONObject("{\"Application\":{\"DesktopTips\":{\"MasterSwitch\":true,"
                + "\"IntervalTime\":0,\"DesktopTipsShowRate\":{\"GreetingShowRate\":100}}}}"));
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).create();
        // the tips' interstitial loads before the user comes back to the desktop
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Launcher launcher = controller.start().resume().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        GreetingView greeting = launcher.desktopTipsManager.greetingView;
        assertEquals(GreetingManager.GreetingType.HOROSCOPE_TODAY, greeting.getGreetingType());
        assertEquals("Leo", ((TextView) greeting.findViewById(R.id.horoscope_sign)).getText().toString());
        assertEquals("Love \u2605\u2605\u2605\u2605\u2605", ((TextView) greeting.findViewById(R.id.horoscope_love)).getText().toString());
        assertEquals("Money \u2605\u2605\u2606\u2606\u2606", ((TextView) greeting.findViewById(R.id.horoscope_money)).getText().toString());
        assertTrue(greeting.horoscopeFragment.isAdded());

        // the greeting covers the desktop: its spots are drawn opaque in the window
        View root = launcher.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        assertEquals(255, Color.alpha(shot.getPixel(5, root.getHeight() / 4)));

        // More drops its menu from the button, inside the window
        View more = greeting.findViewById(R.id.b88);
        more.performClick();
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        int[] button = new int[2];
        more.getLocationInWindow(button);
        int[] item = new int[2];
        View guide = greeting.findViewById(R.id.alu);
        guide.getLocationInWindow(item);
        assertTrue(guide.isShown());
        assertTrue(item[1] > button[1]);
    }
}
