package com.bravoria.libchargingshow;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import com.bravoria.libchargingshow.activity.ChargingShowActivity;
import com.bravoria.libchargingshow.activity.ChargingShowPermissionActivity;
import com.bravoria.libchargingshow.activity.ChargingShowPreviewActivity;
import com.bravoria.libchargingshow.activity.ChargingShowSettingActivity;
import com.drarerix.emoticon.love.screen.ChargingShowManager;
import com.drarerix.emoticon.love.screen.DownloadManager;
import com.drarerix.emoticon.love.screen.PrefsManager;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.RemoteConfig;
import com.drarerix.emoticon.love.screen.VideoCache;
import com.drarerix.emoticon.love.screen.permission.FloatWindowPermissionGuide;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

/** The charging show: its settings, the overlay permission page and its guide, and a show downloaded, applied and played. */
@RunWith(RobolectricTestRunner.class)
public class ChargingShowTest {
    private HttpServer server;
    private final byte[] video = new byte[50000];

    @Before
    public void serve() throws Exception {
        // The manager outlives the application of an earlier test: point it at this one's settings.
        ChargingShowManager manager = ChargingShowManager.getInstance();
        manager.hide();
        manager.preferences = PrefsManager.getInstance(RuntimeEnvironment.getApplication().getPackageName() + "_ChargingShow");
        for (int i = 0; i < video.length; i++) {
            video[i] = (byte) i;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/show1.mp4", exchange -> {
            exchange.sendResponseHeaders(200, video.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(video);
            }
        });
        server.createContext("/slow.mp4", exchange -> {
            exchange.sendResponseHeaders(200, video.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(video, 0, 8192);
                out.flush();
                Thread.sleep(300);
                out.write(video, 8192, video.length - 8192);
            } catch (Exception ignored) {
                // the client went away
            }
        });
        server.createContext("/missing.mp4", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private String url(String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Opens the preview of the list's last show, after the styles named before it. */
    private ChargingShowPreviewActivity openPreviewOf(String name, String mp4, String... before) throws Exception {
        org.json.JSONArray styles = new org.json.JSONArray();
        for (String style : before) {
            styles.put(new JSONObject().put("Name", style).put("PreviewImage", ""));
        }
        styles.put(new JSONObject().put("Name", name).put("PreviewImage", "").put("Mp4", mp4));
        RemoteConfig.setConfig(new JSONObject().put("Application", new JSONObject().put("ChargingShow",
                new JSONObject().put("Styles", styles))));
        Activity home = Robolectric.buildActivity(ChargingShowActivity.class).setup().get();
        RecyclerView grid = home.findViewById(R.id.recycler_view);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 1).itemView.performClick();
        Intent preview = shadowOf(home).getNextStartedActivity();
        assertEquals(ChargingShowPreviewActivity.class.getName(), preview.getComponent().getClassName());
        return Robolectric.buildActivity(ChargingShowPreviewActivity.class, preview).setup().get();
    }

    @Test
    public void settingsSwitchKeepsTheChargingShowOn() {
        ChargingShowSettingActivity settings = Robolectric.buildActivity(ChargingShowSettingActivity.class).setup().get();
        SwitchCompat enable = settings.findViewById(R.id.charging_show_enable_switch);
        assertFalse(enable.isChecked());
        enable.performClick();
        assertTrue(PrefsManager.getInstance(RuntimeEnvironment.getApplication().getPackageName() + "_ChargingShow")
                .getBoolean("pref_charging_show_enable", false));

        settings = Robolectric.buildActivity(ChargingShowSettingActivity.class).setup().get();
        assertTrue(((SwitchCompat) settings.findViewById(R.id.charging_show_enable_switch)).isChecked());
    }

    @Test
    public void permissionGuideAsksForTheOverlayAndComesBackOnceGranted() {
        ChargingShowPermissionActivity guide = Robolectric.buildActivity(ChargingShowPermissionActivity.class,
                new Intent().putExtra("intent_source", "homepage")).setup().get();
        guide.findViewById(R.id.draw_over_apps_cell_actions_text).performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(guide).getNextStartedActivity().getAction());
        // The guide comes up over the settings.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        Intent howTo = shadowOf(guide).getNextStartedActivity();
        assertEquals(FloatWindowPermissionGuide.class.getName(), howTo.getComponent().getClassName());
        assertEquals("source_charging_show", howTo.getStringExtra("intent_source"));

        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChargingShowPermissionActivity.class.getName(), back.getComponent().getClassName());
    }

    @Test
    public void permissionGuideClosesOnceTheGrantIsShown() {
        ShadowSettings.setCanDrawOverlays(true);
        ChargingShowPermissionActivity guide = Robolectric.buildActivity(ChargingShowPermissionActivity.class,
                new Intent().putExtra("intent_source", "homepage")).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void aPreviewedShowIsDownloadedAppliedAndPlayedInTheWindow() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        String mp4 = url("show1.mp4");
        ChargingShowPreviewActivity preview = openPreviewOf("show1", mp4);
        File saved = new File(VideoCache.getVideoPath("show1"));
        int id = VideoCache.findVideoIndex("show1", mp4);
        waitFor(() -> DownloadManager.getInstance().queryState(id, saved.getPath()) == DownloadManager.STATE_COMPLETED);
        assertArrayEquals(video, Files.readAllBytes(saved.toPath()));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View apply = preview.findViewById(R.id.charging_show_apply_btn);
        apply.performClick();
        ChargingShowManager manager = ChargingShowManager.getInstance();
        assertTrue(manager.isCurrentShow("show1"));

        manager.show();
        assertNotNull(manager.windowView);
        assertEquals(View.VISIBLE, manager.windowView.findViewById(R.id.video_view).getVisibility());
        manager.hide();
    }

    @Test
    public void leavingThePreviewAndApplyingAppliesTheShowOnScreen() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        // two finger styles: the first page attaches beside the second, which is on screen
        ChargingShowPreviewActivity preview = openPreviewOf("charging_show_finger_2", null, "charging_show_finger");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        preview.onBackPressed();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.charging_show_retain_apply).performClick();
        assertTrue(ChargingShowManager.getInstance().isCurrentShow("charging_show_finger_2"));
    }

    @Test
    public void aShowThatCannotBeFetchedTellsOfTheNetworkError() throws Exception {
        String mp4 = url("missing.mp4");
        ChargingShowPreviewActivity preview = openPreviewOf("missing", mp4);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(preview.getString(R.string.acb_charging_show_network_error), ShadowToast.getTextOfLatestToast());
        // The page and its show task may each have asked for the video: every attempt ends.
        waitFor(() -> DownloadManager.getInstance().queryState(VideoCache.findVideoIndex("missing", mp4),
                VideoCache.getVideoPath("missing")) == DownloadManager.STATE_NONE);
    }

    @Test
    public void aCancelledDownloadKeepsNoFileAndReportsNothing() throws Exception {
        String mp4 = url("slow.mp4");
        int id = VideoCache.findVideoIndex("slow", mp4);
        String path = VideoCache.getVideoPath("slow");
        java.util.List<String> heard = new java.util.ArrayList<>();
        VideoCache.SingletonHolder.getInstance().downloadVideo("slow", mp4, new com.drarerix.emoticon.love.screen.DownloadCallback() {
            @Override
            public void onDownloadProgress(com.drarerix.emoticon.love.screen.Response response, int currentSize, int totalSize) {
            }

            @Override
            public void onDownloadSuccess(com.drarerix.emoticon.love.screen.Response response) {
                heard.add("success");
            }

            @Override
            public void onDownloadFailed(com.drarerix.emoticon.love.screen.Response response, Throwable error) {
                heard.add("failed");
            }
        });
        waitFor(() -> DownloadManager.getInstance().queryState(id, path) == DownloadManager.STATE_PROGRESS);
        assertTrue(VideoCache.isVideoCached("slow", mp4));
        DownloadManager.getInstance().cancel(id);
        waitFor(() -> DownloadManager.getInstance().queryState(id, path) == DownloadManager.STATE_NONE);
        assertFalse(new File(path).exists());
        assertTrue(heard.isEmpty());
    }

    @Test
    public void pluggingInTheChargerShowsTheChosenShowWithLevelAndTimeLeft() {
        ShadowSettings.setCanDrawOverlays(true);
        ChargingShowManager manager = ChargingShowManager.getInstance();
        manager.preferences.putString("pref_charging_show_name", "charging_show_finger");
        manager.setEnabled(true);
        android.app.Application app = RuntimeEnvironment.getApplication();
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(android.os.BatteryManager.EXTRA_LEVEL, 40)
                .putExtra(android.os.BatteryManager.EXTRA_SCALE, 100)
                .putExtra(android.os.BatteryManager.EXTRA_STATUS, android.os.BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(android.os.BatteryManager.EXTRA_PLUGGED, android.os.BatteryManager.BATTERY_PLUGGED_AC));
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(manager.windowView);
        assertEquals("40%", ((android.widget.TextView) manager.windowView.findViewById(R.id.electric_quantity_text)).getText().toString());
        // 40 percents at one minute, 15 at two and 5 at four.
        assertEquals("01h 30m", ((android.widget.TextView) manager.windowView.findViewById(R.id.charging_left_time_text)).getText().toString());
        assertEquals(new java.text.SimpleDateFormat("EEEE, d MMM", java.util.Locale.ENGLISH).format(new java.util.Date()),
                ((android.widget.TextView) manager.windowView.findViewById(R.id.date_text)).getText().toString());

        // menu -> Settings: the panel is laid out; its switch turned off and back close the show
        View window = manager.windowView;
        window.findViewById(R.id.menu_btn).performClick();
        window.findViewById(R.id.menu_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(window.findViewById(R.id.charging_show_enable_switch).isShown());
        window.findViewById(R.id.charging_show_enable_switch).performClick();
        window.findViewById(R.id.settings_back_image_btn).performClick();
        assertFalse(manager.isEnabled());
        assertEquals(null, manager.windowView);
    }
}
