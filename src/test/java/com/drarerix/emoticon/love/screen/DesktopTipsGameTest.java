package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The color game drawn as a desktop tip: a round counts the taps on the named color and ends in a score. */
@RunWith(RobolectricTestRunner.class)
public class DesktopTipsGameTest {

    @After
    public void shippedConfig() {
        RemoteConfig.setConfig(null);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void colorGameRoundCountsAnswersAndShowsTheScore() throws Exception {
        PrefsManager.getInstance().putInt("welcome_progress", 3);
        SettingsStore.getInstance(RuntimeEnvironment.getApplication())
                .putLong("lib_app_install_time", System.currentTimeMillis() - 4 * 3600 * 1000L);
        // slot 7 of the content rates is the color game
        RemoteConfig.setConfig(new JSONObject("{\"Application\":{\"DesktopTips\":{\"MasterSwitch\":true,"
                + "\"Content\":{\"Enabled\":true},\"DesktopTipsShowRate\":{\"GreetingShowRate\":0,"
                + "\"OtherContentRate\":\"0|0|0|0|0|0|0|100|100|100|100|100|100\"}}}}"));
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).create();
        idle(100);
        controller.start().resume().visible();
        idle(2000);
        TipView tip = controller.get().desktopTipsManager.contentView;
        assertTrue(tip.currentCard instanceof ColorGamePage);
        ColorGamePage game = (ColorGamePage) tip.currentCard;

        tip.findViewById(R.id.ai9).performClick();
        idle(2500);
        TextView[] choices = {game.choice1, game.choice2, game.choice3, game.choice4, game.choice5, game.choice6};
        choices[game.correctIndex].performClick();
        assertEquals(1, game.correctCount);
        choices[(game.correctIndex + 1) % 2].performClick();
        assertEquals(1, game.wrongCount);

        // the five-second round ends and shows the share of right answers
        idle(8000);
        assertEquals("50", ((TextView) tip.findViewById(R.id.aim)).getText().toString());
        assertEquals(3, game.position);
    }
}
