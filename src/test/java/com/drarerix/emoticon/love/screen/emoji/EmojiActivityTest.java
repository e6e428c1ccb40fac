package com.drarerix.emoticon.love.screen.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.EmojiTabs;
import com.drarerix.emoticon.love.screen.ExecutorPool;
import com.drarerix.emoticon.love.screen.PlainGifViews;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.RemoteConfig;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.internal.bytecode.RobolectricInternals;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlainGifViews.class, instrumentedPackages = {"pl.droidsonroids.gif", "com.drarerix.emoticon.love.screen.emoji"})
public class EmojiActivityTest {
    private static final byte[] HEART = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10};
    private static final String FREE_GIF_PACK = "{\"collections\":[{\"name\":\"Smile\",\"unlocked\":true,"
            + "\"icon\":\"smile/icon.png\",\"emojis\":[{\"name\":\"grin\",\"file\":\"smile/grin.gif\"}]}]}";
    private HttpServer server;
    private String catalog = "{\"collections\":[{\"name\":\"Love\",\"icon\":\"love/icon.png\","
            + "\"emojis\":[{\"name\":\"heart\",\"file\":\"love/heart.png\"},{\"name\":\"kiss\",\"file\":\"love/kiss.png\"}]}]}";

    @Before
    public void serveTheEmojiServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/emoji/", exchange -> {
            byte[] body = exchange.getRequestURI().getPath().endsWith("index.json")
                    ? catalog.getBytes(StandardCharsets.UTF_8) : HEART;
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        RemoteConfig.setConfig(new JSONObject().put("Application", new JSONObject().put("Server",
                new JSONObject().put("EmojiBaseURL", "http://127.0.0.1:" + server.getAddress().getPort() + "/emoji/"))));
    }

    /** Each test is a fresh start of the app: the emoji screen's static store is made anew for its application. */
    @Before
    public void initEmojiScreenClass() throws Exception {
        RobolectricInternals.performStaticInitialization(EmojiActivity.class);
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private static void awaitDownloads() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        ExecutorPool.getExecutor("emoji-download").execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsTheAddedPackAndPutsASharedEmojiInRecents() throws Exception {
        EmojiTabs.create();
        awaitDownloads();
        EmojiTabs.refreshTab("Love");
        awaitDownloads();

        EmojiActivity activity = Robolectric.buildActivity(EmojiActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.vu);
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1600);
        // Recents, then the pack; the screen opens on the pack.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        EmojiActivity.EmojiPagerAdapter adapter = (EmojiActivity.EmojiPagerAdapter) pager.getAdapter();
        RecyclerView pack = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i) instanceof RecyclerView) {
                pack = (RecyclerView) pager.getChildAt(i);
            }
        }
        assertNotNull(pack);
        assertEquals(2, pack.getAdapter().getItemCount());
        EmojiActivity.RecentsAdapter recents = adapter.recentsAdapter;
        assertEquals(0, recents.getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.am8).getVisibility());

        // Sharing an emoji puts it first in Recents, and the Recents page lists it.
        adapter.onShared(EmojiTabs.getInstance().getEmojiList(0).getItem(1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, recents.getItemCount());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.am8).getVisibility());
    }

    @Test
    public void aFreePackThatTheStoreShowsAsAddedIsOnTheEmojiScreen() throws Exception {
        catalog = "{\"collections\":[{\"name\":\"Smile\",\"unlocked\":true,\"icon\":\"smile/icon.png\","
                + "\"emojis\":[{\"name\":\"grin\",\"file\":\"smile/grin.png\"}]}]}";
        EmojiStoreActivity store = Robolectric.buildActivity(EmojiStoreActivity.class).setup().get();
        awaitDownloads();
        RecyclerView list = store.findViewById(R.id.w2);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(store.getString(R.string.sk),
                ((TextView) list.getChildAt(0).findViewById(R.id.amc)).getText().toString());

        EmojiActivity activity = Robolectric.buildActivity(EmojiActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.vu);
        // Recents, then the free pack
        assertEquals(2, pager.getAdapter().getCount());
    }

    /** Taps the first emoji of the pack the emoji screen opens on. */
    private static EmojiShowActivity tapFirstEmoji(EmojiActivity activity) {
        ViewPager pager = activity.findViewById(R.id.vu);
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1600);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i) instanceof RecyclerView) {
                ((RecyclerView) pager.getChildAt(i)).getChildAt(0).findViewById(R.id.am4).performClick();
            }
        }
        Intent show = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(EmojiShowActivity.class, show).setup().get();
    }

    @Test
    public void aFreePacksEmojiShowsOnTheShowScreenAndStays() throws Exception {
        catalog = FREE_GIF_PACK;
        Robolectric.buildActivity(EmojiStoreActivity.class).setup();
        awaitDownloads();
        EmojiShowActivity show = tapFirstEmoji(Robolectric.buildActivity(EmojiActivity.class).setup().get());
        idleFrames();
        assertFalse(show.isFinishing());
    }

    private static void idleFrames() {
        for (int t = 0; t < 1000; t += 16) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void anEmojiSharedFromTheShowScreenIsInTheEmojiScreensRecents() throws Exception {
        catalog = FREE_GIF_PACK;
        Robolectric.buildActivity(EmojiStoreActivity.class).setup();
        awaitDownloads();
        EmojiActivity emojis = Robolectric.buildActivity(EmojiActivity.class).setup().get();
        tapFirstEmoji(emojis).findViewById(R.id.vz).performClick();
        idleFrames();
        assertEquals(1, emojis.pagerAdapter.recentsAdapter.getItemCount());
    }
}
