package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AutopilotConfigFetchTest {

    /**
     * A topic of the autopilot config is fetched from the config server once the network is there,
     * and the app's variation read (through the SDK provider and AutopilotConfigManager) then gives
     * the served case's value instead of the default.
     */
    @Test
    public void fetchedCaseReachesVariationRead() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File config = new File(app.getFilesDir(), "autopilot/remote_config.json");
        config.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(config)) {
            out.write(("{\"json_id\":\"j1\",\"topics\":{\"topic-7384h03ui\":"
                    + "{\"topic_id\":\"topic-7384h03ui\",\"topic_type\":\"normal\"}}}").getBytes(StandardCharsets.UTF_8));
        }
        final byte[] answer = ("{\"data\":{\"topics\":{\"topic-7384h03ui\":{\"topic_id\":\"topic-7384h03ui\","
                + "\"topic_type\":\"normal\",\"case_id\":\"c1\",\"variations\":{\"set_as_home\":{\"value\":\"true\"},"
                + "\"lifetime\":{\"value\":\"5\"}}}}}}").getBytes(StandardCharsets.UTF_8);
        final AtomicReference<String> request = new AtomicReference<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/get", exchange -> {
            request.set(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        try {
            app.getSharedPreferences("PREFS_AUTO_PILOT", Context.MODE_PRIVATE).edit()
                    .putString("autopilot_server_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/").commit();
            RemoteConfig2.appContext = app;

            // Before the fetch: the topic has no case yet, so the defaults apply.
            assertFalse(SetAsHomeExperiment.isSetAsHomeEnabled());
            assertEquals(3, SetAsHomeExperiment.getLifetime());

            // The first fetch waits 30 seconds after the network is seen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
            for (int i = 0; i < 200 && !SetAsHomeExperiment.isSetAsHomeEnabled(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(SetAsHomeExperiment.isSetAsHomeEnabled());
            assertEquals(5, SetAsHomeExperiment.getLifetime());
            assertTrue(request.get(), request.get().contains("\"capacity\":[\"topic-7384h03ui\"]"));
            assertTrue(request.get(), request.get().contains("\"json_id\":\"j1\""));
            assertTrue(PrefsUtils.hasInitialized(app));
        } finally {
            server.stop(0);
        }
    }
}
