package com.drarerix.emoticon.love.screen.moment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.Launcher;
import com.drarerix.emoticon.love.screen.PrefsManager;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.WeatherManager;
import com.drarerix.emoticon.love.screen.moment.chimes.MomentLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

/** The wind chime opens the moment layer over the desktop, with the date and weather; back closes it. */
@RunWith(RobolectricTestRunner.class)
public class MomentLayerTest {

    @Test
    public void windChimeOpensTheMomentLayerAndBackClosesIt() {
        PrefsManager.getInstance().putInt("welcome_progress", 3); // past the first start's welcome
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        MomentLayout moment = launcher.momentLayout;
        assertEquals(View.GONE, moment.getVisibility());

        launcher.findViewById(R.id.wind_chimes).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertSame(moment, launcher.screenManager.getCurrent());
        assertEquals(Launcher.LauncherState.MOMENT, launcher.state);
        assertEquals(View.VISIBLE, moment.getVisibility());
        assertEquals(0f, moment.getTranslationY(), 0f);
        assertEquals(View.INVISIBLE, launcher.workspace.getVisibility());
        assertTrue(PrefsManager.getInstance().getBoolean("moment_opened", false));
        assertEquals(new SimpleDateFormat("EEEE, MMM dd", Locale.getDefault()).format(new Date()),
                ((TextView) moment.findViewById(R.id.b0t)).getText().toString());
        assertEquals(WeatherManager.getInstance().getConditionText(),
                ((TextView) moment.findViewById(R.id.b0r)).getText().toString());

        launcher.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(launcher.screenManager.getCurrent());
        assertEquals(Launcher.LauncherState.WORKSPACE, launcher.state);
        assertEquals(View.GONE, moment.getVisibility());
        assertEquals(View.VISIBLE, launcher.workspace.getVisibility());
    }

    private static void touch(MomentLayout moment, int action, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, 100, y, 0);
        moment.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A drag up closes the layer; a drag that turns back down before the release opens it again. */
    @Test
    public void dragUpClosesTheLayerUnlessTheFingerTurnsBack() {
        PrefsManager.getInstance().putInt("welcome_progress", 3);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        MomentLayout moment = launcher.momentLayout;
        moment.open();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        touch(moment, MotionEvent.ACTION_DOWN, 400);
        touch(moment, MotionEvent.ACTION_MOVE, 200);
        touch(moment, MotionEvent.ACTION_MOVE, 250);
        touch(moment, MotionEvent.ACTION_UP, 250);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertSame(moment, launcher.screenManager.getCurrent());
        assertEquals(0f, moment.getTranslationY(), 0f);
        assertEquals(Launcher.LauncherState.MOMENT, launcher.state);

        touch(moment, MotionEvent.ACTION_DOWN, 400);
        touch(moment, MotionEvent.ACTION_MOVE, 200);
        touch(moment, MotionEvent.ACTION_UP, 200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(launcher.screenManager.getCurrent());
        assertEquals(View.GONE, moment.getVisibility());
        assertEquals(Launcher.LauncherState.WORKSPACE, launcher.state);
    }
}
