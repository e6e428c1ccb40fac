package com.drarerix.emoticon.love.screen.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import com.drarerix.emoticon.love.screen.SwipeHintView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class UsageAccessGuideTest {

    private static View hint(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().stream()
                .filter(view -> view instanceof SwipeHintView).findFirst().orElse(null);
    }

    @Test
    public void withoutUsageAccessTheHomeSendsToItsPageWithAHintOverIt() {
        Context context = LockTestSupport.init();
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                context.getPackageName(), AppOpsManager.MODE_IGNORED);
        AppLockProvider.setPasswordType(102);
        AppLockProvider.setPinPassword("1234");
        AppLockProvider.lockApp("test.chat");

        ActivityController<AppLockHomeActivity> controller = Robolectric.buildActivity(AppLockHomeActivity.class,
                new Intent().putExtra("INTENT_EXTRA_IS_FIRST_LAUNCH_AFTER_GUIDE", true)).setup();
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, next.getAction());
        // over the page, a band at the top: the page's switch takes the touches outside it
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) hint(context).getLayoutParams();
        assertEquals(WindowManager.LayoutParams.WRAP_CONTENT, params.height);
        assertEquals(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, params.flags & WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

        // Back in the app, the hint goes, and the page does not come back.
        controller.pause().stop().restart().resume();
        assertNull(hint(context));
        for (Intent again; (again = shadowOf(controller.get()).getNextStartedActivity()) != null; ) {
            assertNotEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, again.getAction());
        }
    }
}
