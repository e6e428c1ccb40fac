package com.eltaria.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.drarerix.emoticon.love.screen.AppContext3;
import com.drarerix.emoticon.love.screen.CallIdleController;
import com.drarerix.emoticon.love.screen.DefaultScreenConfig;
import com.drarerix.emoticon.love.screen.R;
import com.eltaria.assistant.ui.MarkAsSpamActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A tag typed in MarkAsSpamActivity is sent with the number to the number service. */
@RunWith(RobolectricTestRunner.class)
public class MarkAsSpamTest {

    @Test
    public void markingANumberSendsItToTheServer() throws Exception {
        AtomicReference<String> posted = new AtomicReference<>();
        AtomicInteger marks = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/phonenumber/api/collection", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(body);
            }
            posted.set(body.toString("UTF-8"));
            // the first mark is confirmed without data, the second with it
            byte[] reply = (marks.incrementAndGet() == 1 ? "{\"meta\":{\"code\":200}}"
                    : "{\"meta\":{\"code\":200},\"data\":{}}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        try {
            AppContext3.getPreferences().edit().putString("phone_number_server_url",
                    "http://127.0.0.1:" + server.getAddress().getPort()).commit();
            CallIdleController controller = CallIdleController.init(new DefaultScreenConfig());
            controller.phoneNumber = "5550123";

            for (String tag : new String[] {"Scam", "sales call"}) {
                ShadowToast.reset();
                MarkAsSpamActivity activity = Robolectric.buildActivity(MarkAsSpamActivity.class).setup().get();
                ((EditText) activity.findViewById(R.id.edit_text)).setText(tag);
                activity.findViewById(R.id.send_tag_btn).performClick();

                for (int i = 0; i < 250 && ShadowToast.getLatestToast() == null; i++) {
                    Thread.sleep(20);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                assertNotNull(posted.get());
                JSONObject params = new JSONObject(posted.get());
                assertEquals("5550123", params.getString("phone_number"));
                assertEquals(tag, params.getJSONArray("tags").getString(0));
                assertEquals(RuntimeEnvironment.getApplication().getString(
                        R.string.acb_phone_mark_as_spam_successful_toast), ShadowToast.getTextOfLatestToast());
            }
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void emptyTagSendsNothingAndStays() {
        CallIdleController controller = CallIdleController.init(new DefaultScreenConfig());
        controller.markRequest = null;
        MarkAsSpamActivity activity = Robolectric.buildActivity(MarkAsSpamActivity.class).setup().get();
        activity.findViewById(R.id.send_tag_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(null, controller.markRequest);
        assertEquals(false, activity.isFinishing());
        assertEquals(RuntimeEnvironment.getApplication().getString(
                R.string.acb_phone_mark_as_spam_empty_toast), ShadowToast.getTextOfLatestToast());
    }
}
