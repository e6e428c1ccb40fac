package com.daltator.color.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.daltator.color.phone.activity.ColorPhoneActivity;
import com.daltator.color.phone.activity.ContactsSelectActivity;
import com.daltator.color.phone.activity.FlashSettingActivity;
import com.drarerix.emoticon.love.screen.Config2;
import com.drarerix.emoticon.love.screen.LauncherSetup;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.RemoteConfig;
import com.drarerix.emoticon.love.screen.ThemeItem4;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

import java.lang.ref.WeakReference;

/** ColorPhoneActivity lists the call themes of the configuration; a tap makes one current, its button sets it for contacts. */
@RunWith(RobolectricTestRunner.class)
public class ColorPhoneTest {

    @After
    public void tearDown() {
        RemoteConfig.setConfig(null);
        Config2.getInstance().reload();
    }

    @Test
    public void listsTheThemesAndSetsTheTappedOne() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        RemoteConfig.setConfig(new JSONObject("{\"Application\":{\"ScreenFlash\":{\"Themes\":["
                + "{\"Id\":1,\"Name\":\"Neon\",\"Type\":1},{\"Id\":2,\"Name\":\"Stars\",\"Type\":1,\"FlashIndex\":0}]}}}"));
        Config2.getInstance().reload();
        ColorPhoneActivity activity = Robolectric.buildActivity(ColorPhoneActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        View stars = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Stars", ((TextView) stars.findViewById(R.id.theme_name)).getText().toString());

        stars.performClick();
        assertEquals(2, LauncherSetup.getSetupType());
        stars.findViewById(R.id.theme_for_contacts).performClick();
        Intent select = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContactsSelectActivity.class.getName(), select.getComponent().getClassName());
        assertEquals("Stars", ((ThemeItem4) select.getSerializableExtra("contact_theme")).name);

        activity.findViewById(R.id.call_flash_setting).performClick();
        assertEquals(FlashSettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** A closed theme list is let go: the shared flash settings do not keep it as a listener. */
    @Test
    public void aClosedListIsNotKeptByTheFlashSettings() throws Exception {
        WeakReference<ColorPhoneActivity> closed = new WeakReference<>(
                Robolectric.buildActivity(ColorPhoneActivity.class).setup().pause().stop().destroy().get());
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 10 && closed.get() != null; i++) {
            System.gc();
            Thread.sleep(50);
        }
        assertNull(closed.get());
    }
}
