package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Back on the desktop after the welcome, the launcher shows the gesture guide that DesktopGuideHelper's rules choose. */
@RunWith(RobolectricTestRunner.class)
public class LauncherGuideTest {

    @Test
    public void guidesShowOnResumeInTheRulesOrderFromVersion50() {
        PrefsManager.getInstance().putInt("welcome_progress", 3);
        WelcomeStepBase.saveCheckPoint(2);
        // search was opened before, so the hide apps guide is next; the first install was version 49
        PrefsManager.getInstance().putBoolean("search_opened", true);
        MainApplication.getPluginInfo().versionCode = 49;
        GuideManager manager = GuideManager.getInstance();
        manager.dismissAll();
        manager.refresh();
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        Launcher launcher = controller.get();
        assertNull(manager.getCurrent().type);

        MainApplication.getPluginInfo().versionCode = 50;
        controller.pause().resume();
        assertEquals(GuideManager.GuideType.HIDE_APP_GUIDE, manager.getCurrent().type);
        TextView barText = launcher.searchBar.findViewById(R.id.b8v);
        assertEquals(" " + launcher.getString(R.string.hide_app_guide), barText.getText().toString());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(launcher.hideAppsView.isShown());

        controller.pause().resume();
        assertEquals(GuideManager.GuideType.APP_DRAWER_GUIDE, manager.getCurrent().type);
        assertEquals(GuideTips.HintType.GUIDE_APP_DRAWER, launcher.guideTips.getAnimationMode());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        // each guide shows once: nothing is left to show
        controller.pause().resume();
        assertNull(manager.getCurrent().type);
        assertFalse(launcher.guideTips.isAnimating());
    }
}
