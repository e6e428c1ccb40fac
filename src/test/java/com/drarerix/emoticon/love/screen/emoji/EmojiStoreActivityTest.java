package com.drarerix.emoticon.love.screen.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.EmojiDownloader;
import com.drarerix.emoticon.love.screen.EmojiTabs;
import com.drarerix.emoticon.love.screen.ExecutorPool;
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

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class EmojiStoreActivityTest {
    private static final byte[] HEART = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10};
    private HttpServer server;
    private final AtomicInteger catalogRequests = new AtomicInteger();

    @Before
    public void serveTheEmojiServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String catalog = "{\"collections\":[{\"name\":\"Love\",\"icon\":\"love/icon.png\",\"thumbnail\":\"love/thumb.png\","
                + "\"emojis\":[{\"name\":\"heart\",\"file\":\"love/heart.png\"}]}]}";
        server.createContext("/emoji/index.json", exchange -> {
            catalogRequests.incrementAndGet();
            byte[] body = catalog.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/emoji/love/", exchange -> {
            exchange.sendResponseHeaders(200, HEART.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(HEART);
            }
        });
        server.start();
        RemoteConfig.setConfig(new JSONObject().put("Application", new JSONObject().put("Server",
                new JSONObject().put("EmojiBaseURL", "http://127.0.0.1:" + server.getAddress().getPort() + "/emoji/"))));
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /** Waits until the downloads asked for so far are done (they run in order on one thread). */
    private static void awaitDownloads() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        ExecutorPool.getExecutor("emoji-download").execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void storeListsThePacksOfTheServerAndAddingOneDownloadsAndKeepsIt() throws Exception {
        EmojiStoreActivity activity = Robolectric.buildActivity(EmojiStoreActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.w2);
        awaitDownloads();
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View pack = list.getChildAt(0);
        assertEquals("Love", ((TextView) pack.findViewById(R.id.amb)).getText().toString());

        pack.findViewById(R.id.amc).performClick();
        awaitDownloads();
        File kept = new File(EmojiDownloader.getFilePath("http://127.0.0.1/emoji/love/heart.png"));
        assertEquals(HEART.length, kept.length());
        assertEquals(1, EmojiTabs.getInstance().getCount());
        assertEquals("Love", EmojiTabs.getInstance().getName(0));
    }

    @Test
    public void openStoreFetchesTheCatalogOnce() throws Exception {
        Robolectric.buildActivity(EmojiStoreActivity.class).setup();
        for (int i = 0; i < 3; i++) {
            awaitDownloads();
        }
        assertEquals(1, catalogRequests.get());
    }
}
