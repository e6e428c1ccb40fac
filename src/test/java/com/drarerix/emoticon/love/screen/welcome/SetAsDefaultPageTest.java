package com.drarerix.emoticon.love.screen.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.drarerix.emoticon.love.screen.Launcher;
import com.drarerix.emoticon.love.screen.PrefsManager;
import com.drarerix.emoticon.love.screen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

/** The welcome's set-as-default page over the desktop: OK opens the system's page, back as home is a success. */
@RunWith(RobolectricTestRunner.class)
public class SetAsDefaultPageTest {

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS);
    }

    @Test
    public void setAsDefaultOkLeadsToTheSystemAndBackAsHomeShowsSuccess() {
        PrefsManager.getInstance().putInt("welcome_progress", 3);
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        Launcher launcher = controller.get();
        CommonWelcome welcome = (CommonWelcome) launcher.welcome;
        welcome.startupLayout.findViewById(R.id.baa).performClick();
        CommonSetAsDefaultLayout setAsDefault = welcome.setAsDefaultLayout;
        idle(1);
        assertEquals(CommonSetAsDefaultLayout.Stage.INTRO, setAsDefault.currentState);

        // OK: the system's page for the home screen opens, the page waits for the first attempt.
        shadowOf(launcher).clearNextStartedActivities();
        setAsDefault.findViewById(R.id.afp).performClick();
        idle(1);
        assertTrue(shadowOf(launcher).getNextStartedActivity() != null);
        assertEquals(CommonSetAsDefaultLayout.Stage.DEFAULT_OFF, setAsDefault.currentState);

        // Back with this app as home (the manifest's HOME activity is the only one here): success,
        // then the welcome goes on to the permission page.
        assertTrue(Launcher.isDefault());
        controller.pause().resume();
        idle(1);
        assertEquals(CommonSetAsDefaultLayout.Stage.SUCCESS, setAsDefault.currentState);
        idle(3);
        assertEquals(null, welcome.setAsDefaultLayout);
        assertTrue(welcome.permissionLayout != null || welcome.state == CommonWelcome.State.LOADING);
    }
}
