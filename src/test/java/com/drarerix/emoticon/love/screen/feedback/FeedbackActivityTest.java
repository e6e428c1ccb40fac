package com.drarerix.emoticon.love.screen.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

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

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    private HttpServer server;
    private final BlockingQueue<String[]> received = new ArrayBlockingQueue<>(4);

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
            }
            received.add(new String[]{exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath(),
                    body.toString(StandardCharsets.UTF_8.name())});
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        RemoteConfig.setConfig(new JSONObject().put("libCommons", new JSONObject()
                .put("Domain", "http://127.0.0.1:" + server.getAddress().getPort()).put("AppID", "12")));
    }

    @After
    public void stopServer() {
        server.stop(0);
        RemoteConfig.setConfig(new JSONObject());
    }

    /** Blank text sends nothing; written text is posted to the feedback server and the screen closes. */
    @Test
    public void sendsTheWrittenText() throws Exception {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText content = activity.findViewById(R.id.feedback_content);

        content.setText("   ");
        activity.findViewById(R.id.feedback_submit).performClick();
        assertFalse(activity.isFinishing());
        assertNull(received.poll(300, TimeUnit.MILLISECONDS));

        content.setText(" The weather page is great ");
        ((EditText) activity.findViewById(R.id.feedback_email)).setText("me@example.com");
        activity.findViewById(R.id.feedback_submit).performClick();
        assertTrue(activity.isFinishing());

        String[] request = received.poll(10, TimeUnit.SECONDS);
        assertEquals("POST /app12/feedback", request[0]);
        JSONObject json = new JSONObject(request[1]);
        assertEquals("The weather page is great", json.getString("content"));
        assertEquals("me@example.com", json.getString("email"));
        assertEquals("12", json.getString("app_id"));
    }
}
