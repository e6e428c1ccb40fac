package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.drarerix.emoticon.love.screen.applock.AppLockHomeActivity;
import com.drarerix.emoticon.love.screen.applock.AppLockProvider;
import com.drarerix.emoticon.love.screen.applock.lockscreen.AppLockFloatActivity;
import com.drarerix.emoticon.love.screen.applock.lockscreen.SelfLockActivity;
import com.drarerix.emoticon.love.screen.applock.view.PINKeyboardView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppLockScreenTest {

    @Before
    public void setUp() throws Exception {
        MainApplication.appContext = RuntimeEnvironment.getApplication();
        // The monitor is a process singleton; each test starts from a fresh one.
        java.lang.reflect.Field instance = AppLockMonitor.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        BaseActivity3.setExcludedId(-1);
        AppLockProvider.setPasswordType(102);
        AppLockProvider.setPinPassword("1234");
        AppLockProvider.lockApp("test.chat");
        android.content.pm.PackageInfo chat = new android.content.pm.PackageInfo();
        chat.packageName = "test.chat";
        chat.applicationInfo = new android.content.pm.ApplicationInfo();
        chat.applicationInfo.packageName = "test.chat";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(chat);
    }

    static void typePin(PINKeyboardView keyboard, String pin) {
        for (char c : pin.toCharArray()) {
            for (int row = 0; row < keyboard.getChildCount(); row++) {
                android.view.ViewGroup line = (android.view.ViewGroup) keyboard.getChildAt(row);
                for (int i = 0; i < line.getChildCount(); i++) {
                    android.widget.TextView key = (android.widget.TextView) line.getChildAt(i);
                    if (String.valueOf(c).contentEquals(key.getText())) {
                        key.performClick();
                    }
                }
            }
        }
    }

    @Test
    public void ownScreensAskForThePinAndRefuseAWrongOne() {
        AppLockHomeActivity home = Robolectric.buildActivity(AppLockHomeActivity.class).setup().get();
        Intent lock = shadowOf(home).getNextStartedActivity();
        assertEquals(SelfLockActivity.class.getName(), lock.getComponent().getClassName());

        ActivityController<SelfLockActivity> controller = Robolectric.buildActivity(SelfLockActivity.class, lock).setup();
        SelfLockActivity screen = controller.get();
        PINKeyboardView keyboard = screen.findViewById(R.id.a9j);
        typePin(keyboard, "1111");
        assertFalse(screen.isFinishing());
        typePin(keyboard, "1234");
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Unlocked for this session: the list no longer asks.
        Robolectric.buildActivity(AppLockHomeActivity.class).setup();
        assertEquals(BaseActivity3.getExcludedId(), ForegroundTracker.getForegroundId());
    }

    @Test
    public void anUnlockedScreenTurnedDoesNotAskAgain() {
        ActivityController<AppLockHomeActivity> home = Robolectric.buildActivity(AppLockHomeActivity.class).setup();
        Intent lock = shadowOf(home.get()).getNextStartedActivity();
        ActivityController<SelfLockActivity> controller = Robolectric.buildActivity(SelfLockActivity.class, lock).setup();
        typePin(controller.get().findViewById(R.id.a9j), "1234");
        controller.pause().stop().destroy();

        // The screen is turned: the activity is made again, and the session stays unlocked.
        home.recreate();
        assertNull(shadowOf(home.get()).getNextStartedActivity());
    }

    @Test
    public void openingALockedAppShowsTheLockAndRelockFollowsItsSetting() {
        AppLockMonitor monitor = AppLockMonitor.getInstance();
        monitor.handleTopAppChange("test.chat");
        assertEquals(1, monitor.lockDecision);
        ShadowLooper.idleMainLooper();
        Intent shown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AppLockFloatActivity.class.getName(), shown.getComponent().getClassName());

        AppLockFloatActivity floating = Robolectric.buildActivity(AppLockFloatActivity.class, shown).setup().get();
        typePin(monitor.lockWindow.pinKeyboard, "0000");
        ShadowLooper.idleMainLooper();
        assertTrue(monitor.lockWindow.shown.get());
        typePin(monitor.lockWindow.pinKeyboard, "1234");
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertFalse(monitor.lockWindow.shown.get());
        assertTrue(floating.isFinishing());

        // Relock every time (mode 0): the next visit locks again.
        monitor.handleTopAppChange("test.other");
        monitor.handleTopAppChange("test.chat");
        assertEquals(1, monitor.lockDecision);
        ShadowLooper.idleMainLooper();

        // Relock after screen off (mode 1): an unlocked app stays open until the screen goes off.
        AppLockProvider.setLockMode(1);
        monitor.onUnlocked("test.chat");
        monitor.handleTopAppChange("test.chat");
        assertEquals(0, monitor.lockDecision);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("unordered_screen_off"));
        ShadowLooper.idleMainLooper();
        monitor.handleTopAppChange("test.chat");
        assertEquals(1, monitor.lockDecision);
    }
}
