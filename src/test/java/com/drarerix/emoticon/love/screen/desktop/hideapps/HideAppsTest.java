package com.drarerix.emoticon.love.screen.desktop.hideapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.HideAppsPrefs;
import com.drarerix.emoticon.love.screen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HideAppsTest {

    private static <T extends android.app.Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        return controller.setup().get();
    }

    /** Draws the pattern through the given dots (0..8, row by row) on the pattern view. */
    private static void draw(View view, int... dots) {
        float cell = Math.min(view.getWidth(), view.getHeight()) / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            float x = (dots[i] % 3 + 0.5f) * cell;
            float y = (dots[i] / 3 + 0.5f) * cell;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
            if (i == dots.length - 1) {
                view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    @Test
    public void newPatternIsConfirmedAndKept() {
        Intent intent = new Intent().putExtra("request_verify", false).putExtra("request_password", true);
        HideAppsSetPasswordActivity activity = start(HideAppsSetPasswordActivity.class, intent);
        View pattern = activity.findViewById(R.id.x3);
        TextView title = activity.findViewById(R.id.x2);
        assertTrue(pattern.getWidth() > 0);

        draw(pattern, 0, 1, 2, 5);
        assertEquals(activity.getString(R.string.aav), title.getText().toString());
        draw(pattern, 0, 1, 2);
        assertEquals(activity.getString(R.string.aar), title.getText().toString());
        assertFalse(HideAppsPrefs.isPasswordSet());

        draw(pattern, 0, 1, 2, 5);
        assertEquals("1236", HideAppsPrefs.getPassword());
        assertTrue(activity.isFinishing());
    }

    /** The pattern screen and Hide Apps settings draw their title and back arrow in a colour that reads on the navy bar. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void titleAndBackArrowReadOnTheNavyBar() {
        for (android.app.Activity activity : new android.app.Activity[]{
                start(HideAppsSetPasswordActivity.class, new Intent()), start(HideAppsSettingsActivity.class, new Intent())}) {
            android.support.v7.widget.Toolbar bar = activity.findViewById(R.id.mx);
            int navy = ((android.graphics.drawable.ColorDrawable) bar.getBackground()).getColor();
            android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
            bar.draw(new android.graphics.Canvas(shot));
            for (int i = 0; i < bar.getChildCount(); i++) {
                View part = bar.getChildAt(i);  // the title and the arrow; an empty menu takes no room
                if (part.getWidth() == 0) {
                    continue;
                }
                int best = navy;  // the most readable pixel of the title, and of the arrow
                for (int x = part.getLeft(); x < part.getRight(); x++) {
                    for (int y = part.getTop(); y < part.getBottom(); y++) {
                        best = android.support.v4.graphics.ColorUtils.calculateContrast(shot.getPixel(x, y), navy)
                                > android.support.v4.graphics.ColorUtils.calculateContrast(best, navy) ? shot.getPixel(x, y) : best;
                    }
                }
                assertTrue(part + " " + Integer.toHexString(best), android.support.v4.graphics.ColorUtils.calculateContrast(best, navy) >= 4.5);
            }
        }
    }

    @Test
    public void settingsSwitchFollowsTheStoredLockAndAsksForThePatternToTurnItOff() {
        HideAppsPrefs.savePassword("159");
        HideAppsPrefs.setLockEnabled(true);
        HideAppsSettingsActivity activity = start(HideAppsSettingsActivity.class, new Intent());
        SwitchCompat toggle = activity.findViewById(R.id.x6);
        TextView status = activity.findViewById(R.id.x8);
        assertTrue(toggle.isChecked());
        assertEquals(activity.getString(R.string.wy), status.getText().toString());

        activity.findViewById(R.id.x5).performClick();
        assertFalse(HideAppsPrefs.isLockEnabled());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HideAppsSetPasswordActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("request_verify", false));
        assertFalse(next.getBooleanExtra("request_password", true));

        // Verifying the stored pattern with no new one clears it; back in settings the lock is off.
        HideAppsSetPasswordActivity verify = start(HideAppsSetPasswordActivity.class, next);
        draw(verify.findViewById(R.id.x3), 0, 4, 8);
        assertFalse(HideAppsPrefs.isPasswordSet());
        shadowOf(activity).receiveResult(next, android.app.Activity.RESULT_OK, null);
        assertFalse(toggle.isChecked());
        assertEquals(activity.getString(R.string.x0), status.getText().toString());
    }

    /** With the lock on, Menu -> Hide Apps asks for the stored pattern: a wrong one or Back shows no hidden apps, the right one does. */
    @Test
    public void lockedHiddenAppsOpenOnlyAfterTheStoredPattern() {
        HideAppsPrefs.savePassword("159");
        HideAppsPrefs.setLockEnabled(true);
        com.drarerix.emoticon.love.screen.PrefsManager.getInstance().putInt("welcome_progress", 3);
        com.drarerix.emoticon.love.screen.Launcher launcher = Robolectric.buildActivity(com.drarerix.emoticon.love.screen.Launcher.class).setup().get();
        launcher.onKeyUp(android.view.KeyEvent.KEYCODE_MENU, new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_MENU));
        for (int i = 0; i < 240; i++) {
            if (i == 120) {
                ((View) launcher.screenManager.getCurrent()).findViewWithTag(R.string.wv).performClick();
            }
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
        }
        assertFalse(launcher.hideAppsView.isOpened());
        Intent ask = shadowOf(launcher).getNextStartedActivity();
        assertEquals(HideAppsSetPasswordActivity.class.getName(), ask.getComponent().getClassName());

        HideAppsSetPasswordActivity verify = start(HideAppsSetPasswordActivity.class, ask);
        draw(verify.findViewById(R.id.x3), 0, 1, 2);
        assertFalse(verify.isFinishing());
        verify.onBackPressed();
        shadowOf(launcher).receiveResult(ask, shadowOf(verify).getResultCode(), null);
        assertFalse(launcher.hideAppsView.isOpened());

        verify = start(HideAppsSetPasswordActivity.class, ask);
        draw(verify.findViewById(R.id.x3), 0, 4, 8);
        assertTrue(verify.isFinishing());
        shadowOf(launcher).receiveResult(ask, shadowOf(verify).getResultCode(), null);
        assertTrue(launcher.hideAppsView.isOpened());
        assertEquals("159", HideAppsPrefs.getPassword());
    }

    /** Picking apps to hide, the recommendations take a group's installed apps in turn, not only its first. */
    @Test
    public void recommendationsTakeEveryInstalledAppOfAGroup() throws Exception {
        android.content.pm.PackageManager pm = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager();
        for (String c : new String[]{"c", "b", "a"}) {
            android.content.pm.ResolveInfo ri = new android.content.pm.ResolveInfo();
            ri.activityInfo = new android.content.pm.ActivityInfo();
            ri.activityInfo.packageName = ri.activityInfo.name = "test." + c;
            ri.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
            ri.activityInfo.applicationInfo.packageName = "test." + c;
            ri.nonLocalizedLabel = "App " + c.toUpperCase();
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(pm).addResolveInfoForIntent(main, ri);
            shadowOf(pm).addResolveInfoForIntent(new Intent(main).setPackage("test." + c), ri);
            android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
            info.packageName = "test." + c;
            info.applicationInfo = ri.activityInfo.applicationInfo;
            info.activities = new android.content.pm.ActivityInfo[]{ri.activityInfo};
            shadowOf(pm).installPackage(info);
        }
        com.drarerix.emoticon.love.screen.RemoteConfig.setConfig(new org.json.JSONObject(
                "{\"Application\":{\"RecommendApps\":[[\"test.c\",\"test.b\"]]}}"));
        com.drarerix.emoticon.love.screen.PrefsManager.getInstance().putInt("welcome_progress", 3);
        com.drarerix.emoticon.love.screen.Launcher launcher = Robolectric.buildActivity(com.drarerix.emoticon.love.screen.Launcher.class).setup().get();
        launcher.hideAppsView.findViewById(R.id.hide_apps_add).performClick();
        HideRecyclerView list = launcher.hideAppsView.findViewById(R.id.hide_apps_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        try {
            // the group's two apps first, then the rest in order
            assertEquals("App C", ((TextView) list.getChildAt(0)).getText().toString());
            assertEquals("App B", ((TextView) list.getChildAt(1)).getText().toString());
            assertEquals("App A", ((TextView) list.getChildAt(2)).getText().toString());
        } finally {
            HideAppsPrefs.enabled = false;
            com.drarerix.emoticon.love.screen.RemoteConfig.setConfig(null);
        }
    }
}
