package com.drarerix.emoticon.love.screen.customize;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.customize.activity.CustomizeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The keyboard tab lists the bundled keyboard themes; a tap opens the theme's store page. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardThemesTest {

    @Test
    public void keyboardTabListsThemesAndATapOpensTheStorePage() {
        Application app = RuntimeEnvironment.getApplication();
        CustomizeActivity activity = Robolectric.buildActivity(CustomizeActivity.class,
                CustomizeActivity.createIntent(app, "Test", 0)).setup().get();
        activity.findViewById(R.id.customize_tab_keyboard).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.asf);
        assertEquals(3, list.getAdapter().getItemCount());
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();

        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=com.smartkeyboard.emoji.theme.neon", store.getDataString());
    }
}
