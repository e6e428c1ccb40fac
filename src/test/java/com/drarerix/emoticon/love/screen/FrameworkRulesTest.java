package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FrameworkRulesTest {
    @Test
    public void limitedTasksRunOnlyAsOftenAsAllowed() {
        PrefsManager prefs = PrefsManager.getInstance("rules_test");
        int[] runs = new int[2];
        for (int i = 0; i < 5; i++) {
            prefs.runLimited(() -> runs[0]++, "limited", 3);
            prefs.runOnce(() -> runs[1]++, "once");
        }
        assertEquals(3, runs[0]);
        assertEquals(1, runs[1]);
        assertEquals(3, prefs.getInt("limited", 0));
    }

    @Test
    public void remoteConfigReadsPathsAndFallsBackToDefaults() throws Exception {
        RemoteConfig.setConfig(new JSONObject("{\"Application\":{\"Feature\":{\"On\":true,\"Count\":\"7\"},\"List\":[1,2]}}"));
        try {
            assertTrue(RemoteConfig.getBoolean(false, "Application", "Feature", "On"));
            assertEquals(7, RemoteConfig.getInt(0, "Application", "Feature", "Count"));
            assertEquals(5, RemoteConfig.getInt(5, "Application", "Feature", "Missing"));
            assertEquals("x", RemoteConfig.getString("x", "Application", "Feature"));
            assertEquals(2, RemoteConfig.getList("Application", "List").size());
            assertTrue(RemoteConfig.getList("Application", "Feature", "On").isEmpty());
        } finally {
            RemoteConfig.setConfig(new JSONObject());
        }
    }

    @Test
    public void httpRequestSendsParametersAndReportsAnswerOrFailure() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        List<String> queries = new ArrayList<>();
        server.createContext("/rtot/get", exchange -> {
            queries.add(exchange.getRequestURI().getQuery());
            byte[] body = "{\"meta\":{\"code\":200}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/rtot/get";
        try {
            List<HttpRequest> answered = new ArrayList<>();
            List<StatusError> failed = new ArrayList<>();
            HttpRequest.ResponseCallback callback = new HttpRequest.ResponseCallback() {
                @Override
                public void onSuccess(HttpRequest request) {
                    answered.add(request);
                }

                @Override
                public void onFailure(HttpRequest request, StatusError error) {
                    failed.add(error);
                }
            };
            HttpRequest2 request = new HttpRequest2(base, Http.HttpMethod.GET, new JSONObject().put("task", "a b"));
            request.setCallback(callback);
            request.execute();
            assertEquals(1, answered.size());
            assertTrue(request.isSuccess());
            assertEquals(200, request.getResponseJson().optJSONObject("meta").optInt("code"));
            assertEquals("task=a b", queries.get(0));

            server.stop(0);
            HttpRequest refused = new HttpRequest(base);
            refused.setCallback(callback);
            refused.execute();
            assertEquals(1, failed.size());
            assertNotNull(refused.getError());
            assertFalse(refused.isSuccess());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void closingARegistrationTakesItOutOfItsRegistry() {
        CloseableRegistry registry = new CloseableRegistry();
        CloseableRegistration registration = new CloseableRegistration(registry);
        registry.registrations.add(registration);
        registration.close();
        assertTrue(registry.registrations.isEmpty());
    }

    /** The built manifest asks for what the app's calls need on a phone: servers, wallpaper, tiles (silent needs Do Not Disturb access), keep-alive, uninstall. */
    @Test
    public void manifestRequestsThePermissionsThatTheCallsNeed() throws Exception {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        List<String> requested = java.util.Arrays.asList(app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
        for (String name : "INTERNET ACCESS_NETWORK_STATE SET_WALLPAPER ACCESS_WIFI_STATE CHANGE_WIFI_STATE BLUETOOTH BLUETOOTH_ADMIN WRITE_SETTINGS FOREGROUND_SERVICE REQUEST_DELETE_PACKAGES VIBRATE READ_CALL_LOG ACCESS_NOTIFICATION_POLICY".split(" ")) {
            assertTrue(name, requested.contains("android.permission." + name));
        }
    }
}
