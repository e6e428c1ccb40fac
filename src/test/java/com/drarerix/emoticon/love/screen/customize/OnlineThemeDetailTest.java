package com.drarerix.emoticon.love.screen.customize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.RemoteConfig;
import com.drarerix.emoticon.love.screen.customize.activity.ThemeOnlineActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The online theme detail shows the catalog's theme, and its button goes to the store to install it. */
@RunWith(RobolectricTestRunner.class)
public class OnlineThemeDetailTest {

    private static JSONObject theme(String name, int updateId) throws Exception {
        return new JSONObject().put("Name", name).put("Boutique", false).put("UpdateId", updateId)
                .put("Hot", 12).put("PreviewImages", new org.json.JSONArray().put("http://127.0.0.1/p/" + updateId + ".jpg"));
    }

    @After
    public void resetConfig() {
        RemoteConfig.setConfig(null);
    }

    @Test
    public void showsTheThemeAndSendsToTheStoreToInstallIt() throws Exception {
        RemoteConfig.setConfig(new JSONObject().put("Themes", new JSONObject()
                .put("ThemeList", new org.json.JSONArray().put("com.themelab.launcher.love").put("com.themelab.launcher.sea"))
                .put("OnlineDescriptions", new JSONObject()
                        .put("com.themelab.launcher.love", theme("Love", 2))
                        .put("com.themelab.launcher.sea", theme("Sea", 1)))));
        Application app = RuntimeEnvironment.getApplication();
        IBinder binder = Robolectric.buildService(CustomizeService.class).create().get()
                .onBind(new Intent(CustomizeService.class.getName()));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CustomizeService.class), binder);

        ThemeOnlineActivity activity = Robolectric.buildActivity(ThemeOnlineActivity.class,
                ThemeOnlineActivity.createIntent(app, "com.themelab.launcher.love", "Hot")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.theme_online_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // The preview card, then the other theme of the catalog.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Love", ((TextView) list.getChildAt(0).findViewById(R.id.pq)).getText().toString());

        Button button = (Button) activity.findViewById(R.id.theme_online_apply);
        assertEquals(activity.getString(R.string.xs), button.getText().toString());
        button.performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=com.themelab.launcher.love", store.getDataString());
        // Until the theme is installed, the button waits.
        assertEquals(activity.getString(R.string.theme_install_pending), button.getText().toString());
        assertFalse(button.isEnabled());
    }
}
