package com.drarerix.emoticon.love.screen.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlainGifViews.class, instrumentedPackages = "pl.droidsonroids.gif")
public class EmojiDetailActivityTest {
    private HttpServer server;

    @Before
    public void serveTheCatalog() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        byte[] catalog = ("{\"collections\":[{\"name\":\"Love\",\"emojis\":[{\"name\":\"heart\",\"file\":\"love/heart.png\"}]},"
                + "{\"name\":\"Cats\",\"emojis\":[{\"name\":\"purr\",\"file\":\"cats/purr.png\"},{\"name\":\"meow\",\"file\":\"cats/meow.png\"}]}]}")
                .getBytes(StandardCharsets.UTF_8);
        server.createContext("/emoji/index.json", exchange -> {
            exchange.sendResponseHeaders(200, catalog.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(catalog);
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

    @Test
    public void detailListsThePackAtTheGivenIndexUnderItsTitle() throws Exception {
        EmojiTabs.create();
        CountDownLatch fetched = new CountDownLatch(1);
        ExecutorPool.getExecutor("emoji-download").execute(fetched::countDown);
        assertTrue(fetched.await(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmojiDetailActivity.class).putExtra("index", 1);
        EmojiDetailActivity activity = Robolectric.buildActivity(EmojiDetailActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.vv);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The header, then the pack's two emojis.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Cats", ((TextView) list.getChildAt(0).findViewById(R.id.am2)).getText().toString());
    }
}
