package com.drarerix.emoticon.love.screen.screenflash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.RemoteSettings;
import com.drarerix.emoticon.love.screen.ihs.SettingLauncherPadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The message center guide counts its showings and leads to the notification access settings. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterGuideTest {

    @Test
    public void okOpensTheNotificationAccessSettings() {
        Application app = RuntimeEnvironment.getApplication();
        int shown = RemoteSettings.getInstance().getInt("MESSAGE_CENTER_GUIDE_SHOW_TIMES", 0);
        MessageCenterGuideActivity guide = Robolectric.buildActivity(MessageCenterGuideActivity.class).setup().get();
        assertEquals(shown + 1, RemoteSettings.getInstance().getInt("MESSAGE_CENTER_GUIDE_SHOW_TIMES", 0));

        guide.findViewById(R.id.pu).performClick();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingLauncherPadActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals(1, settings.getIntExtra("START_TO", 0));
        assertTrue(guide.isFinishing());
    }
}
