package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetworkChangeTest {
    @Test
    public void startUpHearsTheNetworkChanging() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        List<String> events = new ArrayList<>();
        EventBus.addObserver("wifi.helper.notification.network.changed", (event, result) -> events.add(event));

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();

        assertFalse(events.isEmpty());
    }
}
