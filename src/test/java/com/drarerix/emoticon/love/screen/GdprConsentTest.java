package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.SwitchCompat;

import com.drarerix.emoticon.love.screen.GdprConsentManager.ConsentState;
import com.drarerix.emoticon.love.screen.desktop.gdpr.DataUsageAcquireActivity;
import com.drarerix.emoticon.love.screen.desktop.gdpr.DataUsageSettingsActivity;
import com.drarerix.emoticon.love.screen.desktop.gdpr.GdprEmptyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class GdprConsentTest {

    private static <T extends Activity> T start(Class<T> cls) {
        ActivityController<T> controller = Robolectric.buildActivity(cls);
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        return controller.setup().get();
    }

    /** The stored choice, once the manager's background write has reached the file. */
    private static int storedGrant(int expected) throws InterruptedException {
        int value = 0;
        for (int i = 0; i < 100 && value != expected; i++) {
            Thread.sleep(20);
            value = RuntimeEnvironment.getApplication()
                    .getSharedPreferences("HSGdprConsent", Context.MODE_PRIVATE).getInt("GrantedState", 0);
        }
        return value;
    }

    @Test
    public void consentGivenOnTheScreensIsKeptReadBackAndWithdrawnInSettings() throws Exception {
        Locale.setDefault(Locale.GERMANY);
        GdprConsentManager.initialize();
        assertEquals(ConsentState.TO_BE_CONFIRMED, GdprConsentManager.getState());

        // The first start's consent dialog: Continue grants consent.
        GdprEmptyActivity empty = start(GdprEmptyActivity.class);
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        consent.findViewById(ResourceIds.CommonViewIds.button_continue).performClick();
        assertEquals(ConsentState.ACCEPTED, GdprConsentManager.getState());
        assertEquals(1, storedGrant(1));

        // Read back from the store: the kept choice, not the one in memory, decides.
        RuntimeEnvironment.getApplication().getSharedPreferences("HSGdprConsent", Context.MODE_PRIVATE)
                .edit().putInt("GrantedState", 2).commit();
        GdprConsentManager.refreshGrantedState();
        GdprConsentManager.refreshCurrentState();
        assertEquals(ConsentState.DECLINED, GdprConsentManager.getState());

        // The acquire screen's accept button grants it again; back asks first.
        DataUsageAcquireActivity acquire = start(DataUsageAcquireActivity.class);
        acquire.onBackPressed();
        assertTrue(acquire.confirmDialog.isShowing());
        assertFalse(acquire.isFinishing());
        acquire.findViewById(R.id.ks).performClick();
        assertEquals(ConsentState.ACCEPTED, GdprConsentManager.getState());
        assertTrue(acquire.isFinishing());
        assertEquals(1, storedGrant(1));

        // Settings: the switch shows the consent; turning data usage off withdraws it.
        DataUsageSettingsActivity settings = start(DataUsageSettingsActivity.class);
        SwitchCompat toggle = settings.findViewById(R.id.vc);
        assertTrue(toggle.isChecked());
        settings.findViewById(R.id.vb).performClick();
        assertTrue(settings.confirmDialog.isShowing());
        settings.confirmDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ConsentState.DECLINED, GdprConsentManager.getState());
        assertFalse(toggle.isChecked());
        assertEquals(2, storedGrant(2));
    }
}
