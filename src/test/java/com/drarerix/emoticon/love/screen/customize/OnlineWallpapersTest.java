package com.drarerix.emoticon.love.screen.customize;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.RemoteConfig;
import com.drarerix.emoticon.love.screen.customize.activity.CustomizeActivity;
import com.drarerix.emoticon.love.screen.customize.activity.WallpaperPreviewActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The wallpapers tab lists the configured online wallpapers; a tap previews the one tapped. */
@RunWith(RobolectricTestRunner.class)
public class OnlineWallpapersTest {

    @After
    public void resetConfig() {
        RemoteConfig.setConfig(null);
    }

    @Test
    public void wallpapersTabListsOnlineWallpapersAndATapPreviewsOne() throws Exception {
        RemoteConfig.setConfig(new JSONObject().put("Wallpapers", new JSONObject().put("Online",
                new JSONArray().put("http://127.0.0.1:9/w/sea.jpg").put("http://127.0.0.1:9/w/sky.jpg"))));
        Application app = RuntimeEnvironment.getApplication();
        CustomizeActivity activity = Robolectric.buildActivity(CustomizeActivity.class,
                CustomizeActivity.createIntent(app, "Test", 1)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.online_wallpaper_list);
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(1).performClick();

        Intent preview = shadowOf(app).getNextStartedActivity();
        assertEquals(WallpaperPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra(WallpaperPreviewActivity.INTENT_KEY_POSITION, -1));
        ArrayList<WallpaperInfo> shown = preview.getParcelableArrayListExtra(WallpaperPreviewActivity.INTENT_KEY_WALLPAPERS);
        assertEquals("http://127.0.0.1:9/w/sky.jpg", shown.get(1).id);
    }
}
