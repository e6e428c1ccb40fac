package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.drarerix.emoticon.love.screen.desktop.BubbleTextView;
import com.drarerix.emoticon.love.screen.game.luckydraw.LuckyDrawActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The lucky draw puts its icon on the started desktop once, points at it, shows the badges sent to
 * it, and the icon opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class LuckyDrawShortcutTest {

    @Test
    public void shortcutIsPlacedOnceAndOpensTheLuckyDraw() {
        PrefsManager.getInstance().putInt("welcome_progress", 3); // past the first start's welcome
        LauncherHomeTest.installApps(2);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        assertNull(launcher.findItemView(BadgeProvider.LUCKY_DRAW, -1, null));

        LuckyDrawShortcut.createShortcut();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        BubbleTextView icon = (BubbleTextView) launcher.findItemView(BadgeProvider.LUCKY_DRAW, -1, null);
        assertNotNull(icon);
        assertEquals(launcher.getString(R.string.lucky_draw_feature), icon.getText().toString());
        assertNotNull(launcher.getFragmentManager().findFragmentByTag("position_dialog"));

        // a badge sent to the feature shows on its icon
        assertFalse(icon.badgeDrawer.drawBadge);
        BadgeManager.sendFeatureBadge(BadgeProvider.LUCKY_DRAW);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(icon.badgeDrawer.drawBadge);

        // asked again, it is not placed a second time
        int items = DesktopModel.getInstance(launcher).loadItems().size();
        LuckyDrawShortcut.createShortcut();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(items, DesktopModel.getInstance(launcher).loadItems().size());

        icon.performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(LuckyDrawActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void theNextLauncherHintsTheNewIconOnce() {
        PrefsManager.getInstance().putInt("welcome_progress", 3);
        LauncherHomeTest.installApps(2);
        Robolectric.buildActivity(Launcher.class).setup();
        LuckyDrawShortcut.createShortcut();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        for (boolean hinted : new boolean[]{true, false}) {
            Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(hinted, ((BubbleTextView) launcher.findItemView(BadgeProvider.LUCKY_DRAW, -1, null)).badgeDrawer.drawBadge);
        }
    }
}
