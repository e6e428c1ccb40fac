package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.drarerix.emoticon.love.screen.notificationcleaner.activity.NotificationSettingActivity;
import com.drarerix.emoticon.love.screen.notificationcleaner.data.NotificationCleanerProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsTest {

    @Test
    public void settingsTurnTheCleanerOnAndLeaveAnAppAlone() throws Exception {
        ToolsTestSupport.install("com.example.chat");
        shadowOf(ToolsTestSupport.app().getPackageManager()).addActivityIfNotPresent(
                new ComponentName("com.example.chat", "com.example.chat.Main"));
        shadowOf(ToolsTestSupport.app().getPackageManager()).addIntentFilterForActivity(
                new ComponentName("com.example.chat", "com.example.chat.Main"),
                new android.content.IntentFilter(Intent.ACTION_MAIN) {{
                    addCategory(Intent.CATEGORY_LAUNCHER);
                }});
        assertTrue(NotificationCleanerProvider.isAppBlocked("com.example.chat"));

        NotificationSettingActivity activity = Robolectric.buildActivity(NotificationSettingActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.tools_settings_list);
        ToolsTestSupport.waitFor(() -> list.getChildCount() == 2);

        list.getChildAt(0).performClick();
        assertTrue(NotificationCleanerProvider.isEnabled());

        list.getChildAt(1).performClick();
        assertFalse(NotificationCleanerProvider.isAppBlocked("com.example.chat"));
    }
}
