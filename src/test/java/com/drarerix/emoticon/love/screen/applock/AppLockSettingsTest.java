package com.drarerix.emoticon.love.screen.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.drarerix.emoticon.love.screen.BaseActivity3;
import com.drarerix.emoticon.love.screen.ForegroundTracker;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.applock.forgetpassword.ForgetPasswordActivity;
import com.drarerix.emoticon.love.screen.applock.settings.AppLockSettingActivity;
import com.drarerix.emoticon.love.screen.applock.settings.IdentityActivity;
import com.drarerix.emoticon.love.screen.applock.view.PINKeyboardView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppLockSettingsTest {

    @Before
    public void setUp() {
        LockTestSupport.init();
        LockTestSupport.installApp("test.chat", "Chat");
        LockTestSupport.installApp("test.mail", "Mail");
        AppLockProvider.setPasswordType(102);
        AppLockProvider.setPinPassword("1234");
        ForegroundTracker.getInstance();
        BaseActivity3.setExcludedId(ForegroundTracker.getForegroundId());
    }

    @Test
    public void settingsLockAndUnlockAppsAndKeepTheRelockChoice() {
        AppLockSettingActivity settings = Robolectric.buildActivity(AppLockSettingActivity.class).setup().get();
        ListView apps = settings.findViewById(R.id.lock_settings_apps);
        shadowOf(apps).performItemClick(1); // sorted by label: Chat, Mail
        assertTrue(AppLockProvider.isAppLocked("test.mail"));
        shadowOf(apps).performItemClick(1);
        assertFalse(AppLockProvider.isAppLocked("test.mail"));

        ((CheckBox) settings.findViewById(R.id.lock_settings_relock)).setChecked(true);
        assertEquals(1, AppLockProvider.getLockMode());
        AppLockSettingActivity again = Robolectric.buildActivity(AppLockSettingActivity.class).setup().get();
        assertTrue(((CheckBox) again.findViewById(R.id.lock_settings_relock)).isChecked());
    }

    @Test
    public void identityChangesThePasswordOnlyAfterTheOldOne() {
        Intent intent = new Intent().putExtra(IdentityActivity.EXTRA_CHANGE_PASSWORD, true);
        IdentityActivity identity = Robolectric.buildActivity(IdentityActivity.class, intent).setup().get();
        LockTestSupport.typePin((PINKeyboardView) identity.findViewById(R.id.identity_pin_keyboard), "4321");
        assertTrue(identity.findViewById(R.id.lock_guide_pin_keyboard) == null);

        LockTestSupport.typePin((PINKeyboardView) identity.findViewById(R.id.identity_pin_keyboard), "1234");
        PINKeyboardView keyboard = identity.findViewById(R.id.lock_guide_pin_keyboard);
        identity.findViewById(R.id.lock_guide_switch).performClick();
        LockTestSupport.typePin(keyboard, "5678");
        LockTestSupport.typePin(keyboard, "5678");
        assertEquals("5678", AppLockProvider.getPinPassword());
        assertTrue(identity.isFinishing());
    }

    @Test
    public void forgottenPasswordIsResetOnlyWithTheSecurityDate() {
        ForgetPasswordActivity set = Robolectric.buildActivity(ForgetPasswordActivity.class,
                new Intent().putExtra(ForgetPasswordActivity.EXTRA_SET_SECURITY_DATE, true)).setup().get();
        com.drarerix.emoticon.love.screen.applock.forgetpassword.timepickerview.WheelView month = set.findViewById(R.id.a7s);
        com.drarerix.emoticon.love.screen.applock.forgetpassword.timepickerview.WheelView day = set.findViewById(R.id.a7t);
        month.setCurrentItem(4);
        day.setCurrentItem(20);
        set.findViewById(R.id.lock_forget_confirm).performClick();
        assertEquals("5-21", AppLockProvider.getSecurityDate());

        // The safe box has its own password; its lock sends here too.
        com.drarerix.emoticon.love.screen.PasswordSettings.setPasswordStyle(101);
        com.drarerix.emoticon.love.screen.PrefsManager.getStore("optimizer_safe_box").putString("PREF_KEY_GESTURE_PASSWORD", "01258");
        ForgetPasswordActivity reset = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        ((com.drarerix.emoticon.love.screen.applock.forgetpassword.timepickerview.WheelView) reset.findViewById(R.id.a7s)).setCurrentItem(4);
        reset.findViewById(R.id.lock_forget_confirm).performClick(); // 5-1: wrong
        assertTrue(reset.findViewById(R.id.lock_guide_pin_keyboard) == null);
        ((com.drarerix.emoticon.love.screen.applock.forgetpassword.timepickerview.WheelView) reset.findViewById(R.id.a7t)).setCurrentItem(20);
        reset.findViewById(R.id.lock_forget_confirm).performClick();
        reset.findViewById(R.id.lock_guide_switch).performClick();
        PINKeyboardView keyboard = reset.findViewById(R.id.lock_guide_pin_keyboard);
        LockTestSupport.typePin(keyboard, "2468");
        LockTestSupport.typePin(keyboard, "2468");
        assertEquals("2468", AppLockProvider.getPinPassword());
        assertEquals(102, AppLockProvider.getDisplayMode());
        assertEquals("2468", com.drarerix.emoticon.love.screen.PasswordSettings.getPinPassword());
        assertEquals(102, com.drarerix.emoticon.love.screen.PasswordSettings.getPasswordStyle());
    }
}
