package com.drarerix.emoticon.love.screen.desktop.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.drarerix.emoticon.love.screen.Launcher;
import com.drarerix.emoticon.love.screen.PrefsManager;
import com.drarerix.emoticon.love.screen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

/** The first start's welcome: Go, then the wallpaper step, then the home screen. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeFlowTest {

    @Test
    public void firstStartOpensTheWelcomeOnlyUntilItIsDone() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

        PrefsManager.getInstance().putInt("welcome_progress", 3);
        Launcher again = Robolectric.buildActivity(Launcher.class).setup().get();
        assertEquals(null, shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void goAndWallpaperStepLeadToTheHomeScreen() {
        Intent intent = new Intent().putExtra("welcome_from_entry_activity", true);
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();

        activity.findViewById(R.id.a4z).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals(1, PrefsManager.getInstance().getInt("welcome_progress", 0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.a4h).getVisibility());

        // keeps the current wallpaper: its tile is the clear one and keeps its caption, the other is dimmed
        android.view.ViewGroup current = activity.findViewById(R.id.a4j);
        current.performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.a4o).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.a4l).getVisibility());
        boolean captioned = false;
        for (int i = 0; i < current.getChildCount(); i++) {
            View child = current.getChildAt(i);
            captioned |= child.isShown() && child instanceof android.widget.TextView
                    && activity.getString(R.string.welcome_current).equals(((android.widget.TextView) child).getText().toString());
        }
        assertTrue(captioned);
        activity.findViewById(R.id.a4r).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);

        assertEquals(3, PrefsManager.getInstance().getInt("welcome_progress", 0));
        assertTrue(activity.isFinishing());
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertEquals(activity.getPackageName(), home.getPackage());
    }
}
