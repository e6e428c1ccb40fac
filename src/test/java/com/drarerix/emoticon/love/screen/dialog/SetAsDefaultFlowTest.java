package com.drarerix.emoticon.love.screen.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.DefaultLauncherChecker;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.wizard.SetAsDefaultGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The set-as-default guides open the warning, which leads, through ClearDefaultActivity, to the system's home chooser. */
@RunWith(RobolectricTestRunner.class)
public class SetAsDefaultFlowTest {

    @Test
    public void warningOpensTheClearDefaultStepWhichAsksTheSystemForItsHomeChooser() {
        Intent warning = new Intent().putExtra("show.set.default.source", DefaultLauncherChecker.Source.SETTINGS.ordinal());
        ActivityController<SetAsDefaultWarningActivity> wc =
                Robolectric.buildActivity(SetAsDefaultWarningActivity.class, warning).setup();
        SetAsDefaultWarningActivity activity = wc.get();
        // the steps of this device's chooser are shown, with the app's name in the text
        assertNotNull(activity.findViewById(R.id.avh));
        String text = ((TextView) activity.findViewById(R.id.v0)).getText().toString();
        assertTrue(text, text.contains(activity.getString(R.string.c5h)));

        activity.findViewById(R.id.a2i).performClick();
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClearDefaultActivity.class.getName(), next.getComponent().getClassName());

        ClearDefaultActivity clear = Robolectric.buildActivity(ClearDefaultActivity.class, next).setup().get();
        Intent chooser = shadowOf(clear).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_MAIN, chooser.getAction());
        assertTrue(chooser.hasCategory(Intent.CATEGORY_HOME));
        // the second home activity is enabled only around that call
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, clear.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(clear, FakeHomeActivity.class)));
    }

    @Test
    public void chooserGuideIsHostedOverTheChooser() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        assertTrue(LauncherFloatWindowManager.getInstance().show(app, LauncherFloatWindowManager.GuideType.MAIN, null));
        Intent host = shadowOf(app).getNextStartedActivity();
        assertEquals(LauncherNormalGuideActivity.class.getName(), host.getComponent().getClassName());

        LauncherNormalGuideActivity activity = Robolectric.buildActivity(LauncherNormalGuideActivity.class, host).setup().get();
        android.view.ViewGroup container = activity.findViewById(R.id.l_);
        assertTrue(container.getChildAt(0) instanceof com.drarerix.emoticon.love.screen.ResolverGuideView);
        // the stock chooser's steps: choose this launcher, then tap "Always"
        TextView always = container.findViewById(R.id.b58);
        assertEquals(activity.getString(R.string.resolver_step_always), always.getText().toString());
    }

    @Test
    public void guideButtonOpensTheWarningWithItsSource() {
        // what ClockTimeReceiver opens once the launcher is no longer the default home
        Intent guide = new Intent().putExtra("from", 2);
        SetAsDefaultGuideActivity activity = Robolectric.buildActivity(SetAsDefaultGuideActivity.class, guide).setup().get();
        TextView button = activity.findViewById(R.id.a0j);
        assertEquals(activity.getString(R.string.cel), button.getText().toString());

        button.performClick();
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SetAsDefaultWarningActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(DefaultLauncherChecker.Source.DIALOG_CLEAR_DEFAULT.ordinal(), next.getIntExtra("show.set.default.source", -1));
    }

    @Test
    public void setGuideButtonOpensTheWarningForNoDefault() {
        // the guide that asks to set the launcher when no home is the default
        Intent guide = new Intent().putExtra("from", 1);
        SetAsDefaultGuideActivity activity = Robolectric.buildActivity(SetAsDefaultGuideActivity.class, guide).setup().get();
        activity.findViewById(R.id.a0j).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SetAsDefaultWarningActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(DefaultLauncherChecker.Source.DIALOG_NO_DEFAULT.ordinal(), next.getIntExtra("show.set.default.source", -1));
    }
}
