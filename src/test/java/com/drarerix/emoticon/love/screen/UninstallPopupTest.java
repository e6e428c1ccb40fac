package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.drarerix.emoticon.love.screen.customize.activity.CustomizeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UninstallPopupTest {

    /** The popup before an uninstall: its themes slot opens the themes, its uninstall button goes on. */
    @Test
    public void themesSlotOpensThemesAndUninstallGoesOn() {
        PrefsManager.getInstance().putInt("welcome_progress", 3);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        shadowOf(launcher).clearNextStartedActivities();

        UninstallPopupView popup = new UninstallPopupView(launcher);
        popup.setTarget(new ComponentName("com.example.game", "com.example.game.Main"), 1, ComponentInfo.getDefault());
        launcher.addOverlay(popup);
        popup.show();
        popup.findViewById(R.id.bbr).performClick();
        assertEquals(CustomizeActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertNull(popup.getParent());

        popup = new UninstallPopupView(launcher);
        popup.setTarget(new ComponentName("com.example.game", "com.example.game.Main"), 1, ComponentInfo.getDefault());
        launcher.addOverlay(popup);
        popup.findViewById(R.id.bbu).performClick();
        Intent uninstall = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.game", uninstall.getDataString());
        assertNull(popup.getParent());
    }
}
