package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.drarerix.emoticon.love.screen.desktop.BubbleTextView;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** A desktop icon that the remote config replaces gets its new picture once the network is up. */
@RunWith(RobolectricTestRunner.class)
public class FeatureIconTest {

    @After
    public void shippedConfig() {
        RemoteConfig.setConfig(null);
    }

    @Test
    public void networkComingUpPutsTheConfiguredIconOnTheDesktop() throws Exception {
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        byte[] body = png.toByteArray();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/icon.png", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/icon.png";
            JSONObject config;
            try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("remote_config.json")) {
                config = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            config.getJSONObject("Application").put("FeatureIcons", new JSONArray().put(new JSONObject()
                    .put("Package", "test.e").put("Class", "test.e.Main").put("IconUrl", url).put("Delay", 1000)));
            RemoteConfig.setConfig(config);
            LauncherHomeTest.installApps(6);
            PrefsManager.getInstance().putInt("welcome_progress", 3);
            Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
            BubbleTextView icon = LauncherHomeTest.iconAt(launcher.workspace.getScreen(0), 0, 0);
            assertEquals("App E", icon.getText().toString());
            // the loads are spaced 30 s apart, and the display is process-wide
            AppConfig2.getInstance().featureIconDisplay.lastLoadTime = 0L;

            launcher.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            for (int i = 0; i < 250 && !isRed(icon.getIcon()); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                Thread.sleep(20);
            }
            assertTrue(isRed(icon.getIcon()));
        } finally {
            server.stop(0);
        }
    }

    private static boolean isRed(Drawable d) {
        return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 8
                && ((BitmapDrawable) d).getBitmap().getPixel(4, 4) == Color.RED;
    }
}
