package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.wizard.SetAsDefaultBallGuideInLauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

/** Hours after a set-as-default attempt, back on the desktop, the set-as-home alert comes again. */
@RunWith(RobolectricTestRunner.class)
public class SetAsDefaultPromptTest {

    /** Another app is the default home. */
    public static void makeAnotherHomeTheDefault(Application app) {
        app.getPackageManager().setComponentEnabledSetting(new ComponentName(app, Launcher.class),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
        ResolveInfo other = new ResolveInfo();
        other.activityInfo = new ActivityInfo();
        other.activityInfo.packageName = "com.example.home";
        other.activityInfo.name = "com.example.home.Home";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), other);
    }

    @Test
    public void promptWaitsSixHoursThenOpensTheBackAlert() {
        Application app = RuntimeEnvironment.getApplication();
        makeAnotherHomeTheDefault(app);
        PrefsManager prefs = PrefsManager.getInstance(AppContext2.context);
        GuideManager manager = GuideManager.getInstance();
        manager.dismissAll();

        prefs.putLong("PREF_KEY_LAST_SET_DEFAULT_TIME", System.currentTimeMillis() - TimeUnit.HOURS.toMillis(5));
        manager.show(app, GuideManager.GuideType.SET_AS_DEFAULT);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        prefs.putLong("PREF_KEY_LAST_SET_DEFAULT_TIME", System.currentTimeMillis() - TimeUnit.HOURS.toMillis(7));
        manager.show(app, GuideManager.GuideType.SET_AS_DEFAULT);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        Intent alert = shadowOf(app).getNextStartedActivity();
        assertEquals(SetAsDefaultBallGuideInLauncherActivity.class.getName(), alert.getComponent().getClassName());
        assertEquals("back", alert.getStringExtra("from"));
        assertEquals(1, prefs.getInt("PREF_KEY_SET_DEFAULT_TIMES", 0));

        SetAsDefaultBallGuideInLauncherActivity activity =
                Robolectric.buildActivity(SetAsDefaultBallGuideInLauncherActivity.class, alert).setup().get();
        TextView title = activity.findViewById(R.id.br);
        assertEquals(SetAsHomeText.getPopUpTitle(), title.getText().toString());
        activity.findViewById(R.id.avh).performClick();
        assertTrue(activity.isFinishing());
    }
}
