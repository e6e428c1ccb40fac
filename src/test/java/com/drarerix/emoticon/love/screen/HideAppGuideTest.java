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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The desktop guides: each shows over the launcher once (hide apps in the search bar, the app drawer as a hint). */
@RunWith(RobolectricTestRunner.class)
public class HideAppGuideTest {

    @Test
    public void hideAppGuideShowsInTheSearchBarThenOpensHideAppsOnce() {
        PrefsManager.getInstance().putInt("welcome_progress", 3);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        GuideManager manager = GuideManager.getInstance();
        manager.dismissAll();
        assertTrue(HideAppGuide.canShowHideAppGuide());

        assertTrue(manager.show(launcher, GuideManager.GuideType.HIDE_APP_GUIDE));
        TextView barText = launcher.searchBar.findViewById(R.id.b8v);
        assertEquals(" " + launcher.getString(R.string.hide_app_guide), barText.getText().toString());
        assertFalse(HideAppGuide.canShowHideAppGuide());

        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(launcher.hideAppsView.isShown());
        assertNull(manager.getCurrent().type);
        assertEquals(" " + launcher.getString(R.string.a9s), barText.getText().toString());
        // shown once: a later request is dropped
        assertFalse(manager.show(launcher, GuideManager.GuideType.HIDE_APP_GUIDE));
    }

    @Test
    public void appDrawerGuideShowsTheLaunchersHintOnce() {
        PrefsManager.getInstance().putInt("welcome_progress", 3);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        GuideManager manager = GuideManager.getInstance();
        manager.dismissAll();

        assertTrue(manager.show(launcher, GuideManager.GuideType.APP_DRAWER_GUIDE));
        assertTrue(launcher.guideTips.isAnimating());
        assertEquals(GuideTips.HintType.GUIDE_APP_DRAWER, launcher.guideTips.getAnimationMode());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        TextView hint = ShadowToast.getLatestToast().getView().findViewById(R.id.apc);
        assertEquals(launcher.getString(DesktopGuideHelper.isGestureNewVersion() ? R.string.w5 : R.string.w4),
                hint.getText().toString());

        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(manager.getCurrent().type);
        assertFalse(manager.show(launcher, GuideManager.GuideType.APP_DRAWER_GUIDE));
    }
}
