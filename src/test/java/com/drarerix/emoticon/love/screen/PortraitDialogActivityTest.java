package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PortraitDialogActivityTest {
    @Test
    public void opensInPortraitAndRunsASessionWhileStarted() {
        List<String> events = new ArrayList<>();
        ResultListener listener = (event, result) -> events.add(event);
        EventBus.addObserver(SessionProvider.SESSION_START, listener);
        EventBus.addObserver(SessionProvider.SESSION_END, listener);
        try {
            ActivityController<PortraitDialogActivity> controller =
                    Robolectric.buildActivity(PortraitDialogActivity.class).setup();
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, controller.get().getRequestedOrientation());
            assertTrue(SessionTracker.isSessionStarted());
            assertEquals(1, events.size());

            controller.pause().stop();
            assertFalse(SessionTracker.isSessionStarted());
            assertEquals(SessionProvider.SESSION_END, events.get(events.size() - 1));
        } finally {
            EventBus.removeObserver(listener);
        }
    }
}
