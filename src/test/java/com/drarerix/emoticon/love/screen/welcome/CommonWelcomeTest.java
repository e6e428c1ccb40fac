package com.drarerix.emoticon.love.screen.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.drarerix.emoticon.love.screen.Launcher;
import com.drarerix.emoticon.love.screen.PrefsManager;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.WelcomeStepBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

/** After WelcomeActivity, the welcome pages play over the desktop until the guides are done. */
@RunWith(RobolectricTestRunner.class)
public class CommonWelcomeTest {

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS);
    }

    @Test
    public void startSetAsDefaultPermissionAndLoadingPagesLeadToTheDesktop() {
        PrefsManager.getInstance().putInt("welcome_progress", 3);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        ViewGroup layer = launcher.getContentLayout();
        CommonWelcome welcome = (CommonWelcome) launcher.welcome;
        assertTrue(launcher.welcomeShowing);
        assertTrue(welcome.startupLayout.getParent() == layer);

        // Start: the set-as-default page follows; its skip ends it.
        welcome.startupLayout.findViewById(R.id.baa).performClick();
        CommonSetAsDefaultLayout setAsDefault = welcome.setAsDefaultLayout;
        assertTrue(setAsDefault.getParent() == layer);
        idle(1);
        setAsDefault.findViewById(R.id.afr).performClick();
        idle(1);
        assertEquals(null, welcome.setAsDefaultLayout);
        assertEquals(null, setAsDefault.getParent());

        // The permissions are not granted here: their page comes, and its skip leads to loading.
        CommonRequestPermissionLayout permissions = welcome.permissionLayout;
        permissions.findViewById(R.id.asz).performClick();
        idle(1);
        assertEquals(null, welcome.permissionLayout);
        assertEquals(CommonWelcome.State.LOADING, welcome.state);

        // Loading goes after its frames; no theme icon is on the desktop, so the guides end the
        // welcome at once.
        idle(3);
        assertFalse(launcher.welcomeShowing);
        assertEquals(2, WelcomeStepBase.getCheckPoint());
        assertTrue(WelcomeStepBase.isWelcomeFinished());
        assertEquals(CommonWelcome.State.IDLE, welcome.state);
        for (int i = 0; i < layer.getChildCount(); i++) {
            assertFalse(layer.getChildAt(i) instanceof CommonLoadingOverlay);
        }
    }
}
