package com.drarerix.emoticon.love.screen.customize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.ThemeListAdapter2;
import com.drarerix.emoticon.love.screen.customize.activity.CustomizeActivity;
import com.drarerix.emoticon.love.screen.customize.activity.ThemeLocalActivity;
import com.drarerix.emoticon.love.screen.dialog.CustomAlertActivity;
import com.themelab.launcher.ICustomizeService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** ThemeLocalActivity, and Mine's "Default theme", apply the built-in theme through the customize service. */
@RunWith(RobolectricTestRunner.class)
public class ThemeApplyTest {

    @Test
    public void applyingTheBuiltInThemeKeepsItAndSetsItsWallpaper() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IBinder binder = bindServiceWithAnotherTheme(app);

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

        // The loading dialog ends on its tick and closes, and the screen hands over to the home screen.
        android.app.Dialog dialog = waitForTheLoadingDialog();
        assertEquals(android.view.View.VISIBLE, dialog.findViewById(R.id.b4p).getVisibility());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mineDefaultThemeOkGoesBackToTheAppsTheme() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IBinder binder = bindServiceWithAnotherTheme(app);

        CustomizeActivity activity = Robolectric.buildActivity(CustomizeActivity.class,
                CustomizeActivity.createIntent(app, "Test", 3)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.local_customize_pager);
        RecyclerView mine = (RecyclerView) pager.getChildAt(0);
        mine.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        mine.layout(0, 0, 1080, 1920);
        View defaultTheme = ((ThemeListAdapter2.ThumbnailHolder) mine.findViewHolderForAdapterPosition(
                mine.getAdapter().getItemCount() - 1)).thumbnail;
        defaultTheme.performClick();

        ShadowActivity.IntentForResult ask = shadowOf(activity).getNextStartedActivityForResult();
        CustomAlertActivity alert = Robolectric.buildActivity(CustomAlertActivity.class, ask.intent).setup().get();
        alert.findViewById(R.id.custom_alert_ok).performClick();
        shadowOf(activity).receiveResult(ask.intent, shadowOf(alert).getResultCode(), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getPackageName(), ICustomizeService.Stub.asInterface(binder).getCurrentTheme());
        assertFalse(waitForTheLoadingDialog().isShowing());

        defaultTheme.performClick();
        assertEquals(app.getString(R.string.acj), ShadowToast.getTextOfLatestToast());
    }

    /** Another theme is applied, and the customize service answers the screens' binding. */
    private static IBinder bindServiceWithAnotherTheme(Application app) {
        app.getSharedPreferences("customize", Context.MODE_PRIVATE).edit()
                .putString("current_theme", "com.example.other.theme").commit();
        IBinder binder = Robolectric.buildService(CustomizeService.class).create().get()
                .onBind(new Intent(CustomizeService.class.getName()));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CustomizeService.class), binder);
        return binder;
    }

    /** The loading dialog ends on its tick, drawn frame by frame, and closes. */
    private static android.app.Dialog waitForTheLoadingDialog() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        android.graphics.Canvas screen = new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(480, 800, android.graphics.Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 200 && dialog.isShowing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            dialog.getWindow().getDecorView().draw(screen);
        }
        return dialog;
    }
}
