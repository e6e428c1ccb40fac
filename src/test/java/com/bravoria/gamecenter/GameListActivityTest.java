package com.bravoria.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameListActivityTest {

    /** The list shows the games; a tap starts the chosen one through the app's game launcher. */
    @Test
    public void listsGamesAndOpensTheChosenOne() {
        GameListActivity activity = Robolectric.buildActivity(GameListActivity.class).setup().get();
        ListView list = activity.findViewById(android.R.id.list);
        assertEquals(Game.getGames().size(), list.getAdapter().getCount());
        assertEquals("Fall Master", list.getAdapter().getItem(1).toString());

        list.performItemClick(null, 1, 1);
        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedActivity();
        if (started == null) {
            started = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals("launcher.action.game.fallmaster", started.getAction());
        assertEquals(1, started.getIntExtra("from", -1));
    }
}
