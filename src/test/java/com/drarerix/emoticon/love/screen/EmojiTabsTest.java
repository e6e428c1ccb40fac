package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class EmojiTabsTest {
    private static final byte[] HEART = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10};
    private HttpServer server;
    private String base;

    @Before
    public void serveTheEmojiServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String catalog = "{\"collections\":["
                + "{\"name\":\"Love\",\"icon\":\"love/icon.png\",\"emojis\":[{\"name\":\"heart\",\"file\":\"love/heart.png\"}]},"
                + "{\"name\":\"Gone\",\"emojis\":[{\"name\":\"lost\",\"file\":\"gone/lost.png\"}]}]}";
        server.createContext("/emoji/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = path.endsWith("index.json") ? catalog.getBytes(StandardCharsets.UTF_8)
                    : path.endsWith("heart.png") ? HEART : null;
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/emoji/";
        RemoteConfig.setConfig(new JSONObject().put("Application", new JSONObject().put("Server",
                new JSONObject().put("EmojiBaseURL", base))));
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /** Waits until the downloads asked for so far are done (they run in order on one thread). */
    private static void awaitDownloads() throws Exception {
        java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        ExecutorPool.getExecutor("emoji-download").execute(done::countDown);
        assertTrue(done.await(10, java.util.concurrent.TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void packWhoseFilesTheServerLacksLeavesNoFileBehind() throws Exception {
        EmojiTabs.create();
        awaitDownloads();
        assertEquals(2, EmojiTabs.create().getCount());

        EmojiTabs.refreshTab("Gone");
        awaitDownloads();
        File lost = new File(EmojiDownloader.getFilePath(base + "gone/lost.png"));
        assertEquals(1, EmojiTabs.getInstance().getCount());
        assertFalse(lost.exists());
        assertFalse(new File(lost.getPath() + ".part").exists());
    }
}
