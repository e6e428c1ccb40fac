package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

/** The advertising id is read through Play services (stand-in) and kept. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherApplication.class)
public class AdvertisingIdTest {

    private static void runOnThread(Runnable r) throws InterruptedException {
        Thread t = new Thread(r);
        t.start();
        t.join(10000);
    }

    @Test
    public void idIsReadOffTheMainThreadAndKeptInThePrefs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final AtomicReference<String> gaid = new AtomicReference<>();
        final AtomicReference<Exception> failure = new AtomicReference<>();
        AdvertisingIdHelper.GaidCallback callback = new AdvertisingIdHelper.GaidCallback() {
            @Override
            public void onFailure(Exception e) {
                failure.set(e);
            }

            @Override
            public void onSuccess(String id) {
                gaid.set(id);
            }
        };
        runOnThread(new GaidFetchRunnable(app, callback));
        assertNotNull(gaid.get());
        assertFalse(gaid.get().isEmpty());

        // the launcher keeps it
        runOnThread(new AdIdFetcher((LauncherApplication) app));
        assertEquals(gaid.get(), PrefsManager.getInstance(AppContext2.COMMON).getString("google_ad_id", ""));

        // the same device gives the same id again
        final AtomicReference<String> again = new AtomicReference<>();
        runOnThread(new AdvertisingIdTask(app, new AdvertisingIdHelper.AdvertisingIdCallback() {
            @Override
            public void onError(Exception e) {
                failure.set(e);
            }

            @Override
            public void onSuccess(String id) {
                again.set(id);
            }
        }));
        assertEquals(gaid.get(), again.get());
        assertTrue(failure.get() == null);

    }
}
