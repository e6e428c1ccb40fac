package com.drarerix.emoticon.love.screen.customize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.IBinder;

import com.drarerix.emoticon.love.screen.WallpaperHelper;
import com.themelab.launcher.ICustomizeService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** CustomizeService answers through ICustomizeService; the applied theme and wallpaper are kept. */
@RunWith(RobolectricTestRunner.class)
public class CustomizeServiceTest {

    private static ICustomizeService bind() {
        IBinder binder = Robolectric.buildService(CustomizeService.class).create().get()
                .onBind(new Intent(CustomizeService.class.getName()));
        return ICustomizeService.Stub.asInterface(binder);
    }

    @Test
    public void appliedThemeIsKeptAndTheReloadAnnounced() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ICustomizeService service = bind();
        assertEquals(app.getPackageName(), service.getCurrentTheme());

        // A theme that is not installed has no wallpaper, so the system wallpaper stays.
        service.applyTheme("com.example.love.theme");
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals(CustomizeService.ACTION_THEME_RELOAD_FINISHED, last.getAction());
        assertEquals("com.example.love.theme", last.getStringExtra("theme_package"));
        // The choice outlives the binding.
        assertEquals("com.example.love.theme", bind().getCurrentPackageName());
    }

    @Test
    public void aWallpaperChangeFromElsewhereForgetsTheAppliedWallpaper() {
        Application app = RuntimeEnvironment.getApplication();
        WallpaperHelper helper = WallpaperHelper.getInstance();
        helper.prepare();
        helper.refresh(WallpaperInfo.forStatic("wallpaper"));
        // The change the app caused itself keeps the id; the registered receiver hears both.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("wallpaper", helper.getCurrentWallpaperId());
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(helper.getCurrentWallpaperId());
    }
}
