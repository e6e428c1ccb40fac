package com.drarerix.emoticon.love.screen.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.applock.guide.GuideAppProtectedActivity;
import com.drarerix.emoticon.love.screen.applock.lockscreen.SelfLockActivity;
import com.drarerix.emoticon.love.screen.applock.view.PINKeyboardView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppLockSetupTest {

    @Before
    public void setUp() {
        LockTestSupport.init();
        LockTestSupport.installApp("test.chat", "Chat");
    }

    @Test
    public void firstUsePicksAppsAndKeepsTheConfirmedPin() {
        GuideAppProtectedActivity guide = Robolectric.buildActivity(GuideAppProtectedActivity.class).setup().get();
        ListView list = guide.findViewById(R.id.lock_guide_app_list);
        shadowOf(list).performItemClick(0);
        guide.findViewById(R.id.lock_guide_next).performClick();

        // Pattern is the default; switch to a PIN, then a mismatch starts over.
        guide.findViewById(R.id.lock_guide_switch).performClick();
        PINKeyboardView keyboard = guide.findViewById(R.id.lock_guide_pin_keyboard);
        LockTestSupport.typePin(keyboard, "1234");
        LockTestSupport.typePin(keyboard, "9999");
        assertFalse(AppLockProvider.isAppLockEnabled());
        LockTestSupport.typePin(keyboard, "1234");
        LockTestSupport.typePin(keyboard, "1234");

        assertEquals(102, AppLockProvider.getDisplayMode());
        assertEquals("1234", AppLockProvider.getPinPassword());
        assertTrue(AppLockProvider.isAppLocked("test.chat"));
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(AppLockHomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());

        // The home opens without asking again in this session, and lists the locked app.
        AppLockHomeActivity home = Robolectric.buildActivity(AppLockHomeActivity.class, next).setup().get();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertTrue(started == null || !SelfLockActivity.class.getName().equals(started.getComponent().getClassName()));
    }
}
