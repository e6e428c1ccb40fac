package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.drarerix.emoticon.love.screen.desktop.CellLayout;
import com.drarerix.emoticon.love.screen.screenflash.CallAssistantGuideActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The call assistant's floating entry on the desktop opens the guide and goes away for good. */
@RunWith(RobolectricTestRunner.class)
public class CallAssistantFloatingGuideTest {

    @Test
    public void tappingTheDesktopsFloatingEntryOpensTheGuideAndHidesTheEntry() throws Exception {
        RemoteConfig.setConfig(new JSONObject(
                "{\"Application\":{\"ScreenFlash\":{\"CallAssistant\":{\"Enable\":true,\"FloatingGuide\":true}}}}"));
        PrefsManager.getInstance().putInt("welcome_progress", 3);
        // The user turned the call assistant off (an install before 406 has it on by default).
        CallAssistantPrefs.setCallAssistantEnabled(false);
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        Launcher launcher = controller.get();
        CellLayout home = launcher.workspace.getScreen(FeatureConfig.getHomePage());
        View entry = home.floatingGuide;
        assertSame(home, entry.getParent());

        entry.performClick();

        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(CallAssistantGuideActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(3, started.getIntExtra("intent_call_assistant_guide_access_type", 0));
        assertNull(entry.getParent());
        controller.pause().stop().start().resume();
        assertNull(home.floatingGuide);
        RemoteConfig.setConfig(null);
    }
}
