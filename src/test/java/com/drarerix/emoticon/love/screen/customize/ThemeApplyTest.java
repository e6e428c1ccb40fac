package com.drarerix.emoticon.love.screen.customize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.widget.Button;

import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.customize.activity.ThemeLocalActivity;
import com.themelab.launcher.ICustomizeService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** ThemeLocalActivity applies the built-in theme through the customize service. */
@RunWith(RobolectricTestRunner.class)
public class ThemeApplyTest {

    @Test
    public void applyingTheBuiltInThemeKeepsItAndSetsItsWallpaper() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("customize", Context.MODE_PRIVATE).edit()
                .putString("current_theme", "com.example.other.theme").commit();
        IBinder binder = Robolectric.buildService(CustomizeService.class).create().get()
                .onBind(new Intent(CustomizeService.class.getName()));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CustomizeService.class), binder);

        ThemeLocalActivity activity = Robolectric.buildActivity(ThemeLocalActivity.class,
                ThemeLocalActivity.createIntent(app, app.getPackageName())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Button apply = (Button) activity.findViewById(R.id.a34);
        assertEquals(activity.getString(R.string.jz), apply.getText().toString());

        apply.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ICustomizeService service = ICustomizeService.Stub.asInterface(binder);
        assertEquals(app.getPackageName(), service.getCurrentTheme());
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));

        // The loading dialog ends on its tick (drawn frame by frame) and closes, and the screen
        // hands over to the home screen.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        android.graphics.Canvas screen = new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(480, 800, android.graphics.Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 200 && dialog.isShowing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            dialog.getWindow().getDecorView().draw(screen);
        }
        assertEquals(android.view.View.VISIBLE, dialog.findViewById(R.id.b4p).getVisibility());
        assertTrue(activity.isFinishing());
    }
}
