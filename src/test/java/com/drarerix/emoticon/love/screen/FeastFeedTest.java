package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.bravoria.gamecenter.GameListActivity;
import com.sun.net.httpserver.HttpServer;

import net.vallara.feast.ui.FeastActivity;
import net.vallara.feast.ui.ad.FeastInterstitialActivity;
import net.vallara.feast.ui.result.ResultActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The content feed: list from the feed server (on this machine), feast screen, detail, interstitial. */
@RunWith(RobolectricTestRunner.class)
public class FeastFeedTest {
    private HttpServer server;
    private String base;
    private final List<String> requests = new CopyOnWriteArrayList<>();
    /** The items of the list the feed server sends; null sends the two of the setup. */
    private volatile String feastItems;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().getPath() + "?" + exchange.getRequestURI().getQuery());
            String body = "{}";
            if (exchange.getRequestURI().getPath().equals("/feast/api/v1/get_feast_list") && feastItems != null) {
                body = "{\"meta\":{\"code\":200},\"data\":{\"config\":{\"sampling_rate\":\"100\",\"refresh_time\":24},"
                        + "\"feast\":[" + feastItems + "]}}";
            } else if (exchange.getRequestURI().getPath().equals("/feast/api/v1/get_feast_list")) {
                body = "{\"meta\":{\"code\":200},\"data\":{\"config\":{\"sampling_rate\":\"100\",\"refresh_time\":24},"
                        + "\"feast\":[{\"cpid\":7,\"cid\":70,\"title\":\"News\",\"tech_type\":\"news\","
                        + "\"content_list_type\":\"mini-site\",\"can_jump_detail\":2,\"close_btn_type\":\"right\","
                        + "\"url\":\"" + base + "/news/7\"},"
                        + "{\"cpid\":9,\"cid\":90,\"title\":\"Promo\",\"tech_type\":\"news\",\"content_list_type\":\"list\","
                        + "\"url\":\"" + base + "/news/9\",\"material_id\":5,\"material_url\":\"" + base + "/m/9.png\"}]}}";
            }
            byte[] bytes = body.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * The setting that points the feed at its server, read when a new process makes the feed's
     * client (a new process has neither client nor list); then the app's start of the feed
     * (AppInitTask2).
     */
    private Application loadFeed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPrefs.putString(app, "feast_server_url", base);
        Field client = FeastManager2.class.getDeclaredField("instance");
        client.setAccessible(true);
        client.set(null, null);
        FeastConfig.getInstance().setFeastListResponse(null);
        new AppInitTask2((LauncherApplication) app).run();
        ToolsTestSupport.waitFor(() -> FeastInfoQuery.getFeastBean(app, 7) != null);
        return app;
    }

    @Test
    public void feedItemsShowInTheGameListAndATapOpensTheirPage() throws Exception {
        Application app = loadFeed();
        ListView list = Robolectric.buildActivity(GameListActivity.class).setup().get().findViewById(android.R.id.list);
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("News", list.getAdapter().getItem(2).toString());
        list.performItemClick(null, 2, 2);
        FeastActivity page = Robolectric.buildActivity(FeastActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        WebView view = findWebView(page.findViewById(R.id.feast_view_feast_activity));
        assertEquals(base + "/news/7", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void feedListOpensInFeastScreenAndItsItemInTheDetail() throws Exception {
        Application app = loadFeed();
        assertTrue(listRequests() > 0);

        // within the refresh interval the list comes from the cache, not from the server
        int asked = listRequests();
        FeastManager.uiHandler.sendEmptyMessage(1);
        ToolsTestSupport.waitFor(() -> requests.stream().anyMatch(r -> r.contains("event_value=086")));
        assertEquals(asked, listRequests());

        // the feast screen shows the item's page; its close button is on the right
        FeastActivity.start(app, 7, null);
        Intent started = shadowOf(app).getNextStartedActivity();
        FeastActivity activity = Robolectric.buildActivity(FeastActivity.class, started).setup().get();
        assertTrue(!activity.isFinishing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_close_feast_activity).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_back_feast_activity).getVisibility());
        WebView page = findWebView(activity.findViewById(R.id.feast_view_feast_activity));
        assertNotNull(page);
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals(base + "/news/7", shadowOf(page).getLastLoadedUrl());

        // a link of the mini-site opens in the detail screen
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, base + "/news/7/item/1"));
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), detail.getComponent().getClassName());
        ResultActivity result2 = Robolectric.buildActivity(ResultActivity.class, detail).setup().get();
        WebView detailView = result2.findViewById(R.id.result_web_view);
        assertEquals(base + "/news/7/item/1", shadowOf(detailView).getLastLoadedUrl());

        // an unknown feast closes its screen at once
        FeastActivity.start(app, 404, null);
        FeastActivity unknown = Robolectric.buildActivity(FeastActivity.class, shadowOf(app).getNextStartedActivity()).create().get();
        assertTrue(unknown.isFinishing());

        // the feast interstitial shows the item's picture; a click opens the feast
        Intent ad = new Intent(app, FeastInterstitialActivity.class).putExtra("cpid", 9);
        FeastInterstitialActivity interstitial = Robolectric.buildActivity(FeastInterstitialActivity.class, ad).setup().get();
        View picture = interstitial.findViewById(R.id.view_feast_ad_pic);
        assertEquals(View.VISIBLE, picture.getVisibility());
        picture.performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(FeastActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(9, opened.getIntExtra("cpid", 0));
    }

    @Test
    public void aFreshListFromTheServerReplacesTheCachedOne() throws Exception {
        Application app = loadFeed();
        feastItems = "{\"cpid\":11,\"cid\":110,\"title\":\"Sports\",\"tech_type\":\"news\","
                + "\"content_list_type\":\"mini-site\",\"url\":\"" + base + "/news/11\"}";
        // past the refresh interval the list is asked for again
        SharedPrefs.putInt(app, "refresh_time", -1);
        FeastConfig.getInstance().setFeastListResponse(null);
        new AppInitTask2((LauncherApplication) app).run();
        ToolsTestSupport.waitFor(() -> FeastInfoQuery.getFeastBean(app, 11) != null);
    }

    @Test
    public void aGameWithoutAListTypeOpensItsPage() throws Exception {
        feastItems = "{\"cpid\":7,\"cid\":70,\"title\":\"Game\",\"tech_type\":\"game\",\"url\":\"" + base + "/game/7\"}";
        Application app = loadFeed();
        FeastActivity.start(app, 7, null);
        FeastActivity page = Robolectric.buildActivity(FeastActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals(base + "/game/7", shadowOf(findWebView(page.findViewById(R.id.feast_view_feast_activity))).getLastLoadedUrl());
    }

    @Test
    public void aSecondTapOnTheVideoAdOpensNoSecondPage() throws Exception {
        feastItems = "{\"cpid\":7,\"cid\":70,\"title\":\"Clip\",\"tech_type\":\"news\",\"url\":\"" + base + "/news/7\","
                + "\"material_id\":5,\"material_url\":\"" + base + "/m/7.mp4\"}";
        Application app = loadFeed();
        Intent ad = new Intent(app, FeastInterstitialActivity.class).putExtra("cpid", 7);
        View video = Robolectric.buildActivity(FeastInterstitialActivity.class, ad).setup().get()
                .findViewById(R.id.view_feast_ad_video);
        assertEquals(View.VISIBLE, video.getVisibility());
        tap(video);
        assertEquals(FeastActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        tap(video);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aJsonAnswerReachesItsCallback() throws Exception {
        loadFeed();
        JSONObject[] answer = new JSONObject[1];
        FeastHttpClient.getInstance().get(base + "/feast/api/v1/get_feast_list", null, new JsonObjectCallback() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                answer[0] = response;
            }

            @Override
            public void onFail(int status, String msg) {
            }
        });
        ToolsTestSupport.waitFor(() -> answer[0] != null);
        assertEquals(200, answer[0].getJSONObject("meta").getInt("code"));
    }

    private static void tap(View view) {
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    private int listRequests() {
        int n = 0;
        for (String r : requests) {
            if (r.startsWith("/feast/api/v1/get_feast_list?")) {
                n++;
            }
        }
        return n;
    }

    private static WebView findWebView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                WebView w = findWebView(g.getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }
}
