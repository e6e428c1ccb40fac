package com.drarerix.emoticon.love.screen.customize;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.WallpaperHelper;
import com.drarerix.emoticon.love.screen.customize.activity.CustomizeActivity;
import com.drarerix.emoticon.love.screen.customize.view.CustomizeContentView;
import com.drarerix.emoticon.love.screen.customize.view.LocalCustomizePage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The local page lists the bundled wallpapers once the customize service is bound. */
@RunWith(RobolectricTestRunner.class)
public class LocalWallpapersTest {

    @Test
    public void localPageListsTheBundledWallpapers() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        IBinder binder = Robolectric.buildService(CustomizeService.class).create().get()
                .onBind(new Intent(CustomizeService.class.getName()));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CustomizeService.class), binder);
        WallpaperHelper.getInstance().clearCache();

        CustomizeActivity activity = Robolectric.buildActivity(CustomizeActivity.class,
                CustomizeActivity.createIntent(app, "Test", 0)).setup().get();
        activity.findViewById(R.id.customize_tab_local).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        CustomizeContentView content = (CustomizeContentView) activity.findViewById(R.id.customize_content);
        LocalCustomizePage local = (LocalCustomizePage) content.getChildAt(0);
        // The service's wallpapers load on a background thread; their refresh comes back to the main looper.
        for (int i = 0; i < 500 && local.adapter.wallpaperAdapter.getItemCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(WallpaperHelper.wallpaperIds.length, local.adapter.wallpaperAdapter.getItemCount());
    }
}
