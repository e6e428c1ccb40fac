package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.drarerix.emoticon.love.screen.applock.AppLockProvider;
import com.drarerix.emoticon.love.screen.applock.lockscreen.AppLockFloatActivity;
import com.drarerix.emoticon.love.screen.applock.lockscreen.LockScreenDialogFloatActivity;
import com.drarerix.emoticon.love.screen.applock.settings.IdentityActivity;
import com.drarerix.emoticon.love.screen.applock.view.PINKeyboardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RelockSuggestionTest {

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void reopeningSoonAfterAnUnlockOffersRelockAfterScreenOff() throws Exception {
        MainApplication.appContext = RuntimeEnvironment.getApplication();
        java.lang.reflect.Field instance = AppLockMonitor.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        AppLockProvider.setPasswordType(102);
        AppLockProvider.setPinPassword("1234");
        AppLockProvider.setLockMode(0);
        AppLockProvider.lockApp("test.chat");
        PackageInfo chat = new PackageInfo();
        chat.packageName = "test.chat";
        chat.applicationInfo = new ApplicationInfo();
        chat.applicationInfo.packageName = "test.chat";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(chat);

        AppLockMonitor monitor = AppLockMonitor.getInstance();
        monitor.handleTopAppChange("test.chat");
        ShadowLooper.idleMainLooper();
        assertEquals(AppLockFloatActivity.class.getName(), nextStarted().getComponent().getClassName());
        AppLockScreenTest.typePin(monitor.lockWindow.pinKeyboard, "1234");
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);

        // Back to the app within two minutes: locked again, and the relock hint comes up.
        monitor.handleTopAppChange("test.other");
        monitor.handleTopAppChange("test.chat");
        ShadowLooper.idleMainLooper();
        Intent hint = null;
        for (Intent next = nextStarted(); next != null; next = nextStarted()) {
            if (LockScreenDialogFloatActivity.class.getName().equals(next.getComponent().getClassName())) {
                hint = next;
            }
        }
        LockScreenDialogFloatActivity dialog = Robolectric.buildActivity(LockScreenDialogFloatActivity.class, hint).setup().get();
        dialog.findViewById(R.id.wu).performClick();

        // Accepting asks for the password, then relocks only after the screen goes off.
        Intent identity = nextStarted();
        assertEquals(IdentityActivity.class.getName(), identity.getComponent().getClassName());
        IdentityActivity check = Robolectric.buildActivity(IdentityActivity.class, identity).setup().get();
        PINKeyboardView keyboard = check.findViewById(R.id.identity_pin_keyboard);
        AppLockScreenTest.typePin(keyboard, "1234");
        ShadowLooper.idleMainLooper();
        assertEquals(1, AppLockProvider.getLockMode());
    }
}
