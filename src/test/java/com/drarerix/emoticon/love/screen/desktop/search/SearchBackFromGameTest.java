package com.drarerix.emoticon.love.screen.desktop.search;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.bravoria.gamecenter.Game;
import com.drarerix.emoticon.love.screen.AppContext2;
import com.drarerix.emoticon.love.screen.Launcher;
import com.drarerix.emoticon.love.screen.PrefsManager;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.desktop.search.theme.GamePromotionsScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The game centre opened from the search panel's "more" tile: the first touch back in search counts the return once. */
@RunWith(RobolectricTestRunner.class)
public class SearchBackFromGameTest {

    @Test
    public void firstTouchAfterTheGameCentreCountsTheReturnOnce() {
        PrefsManager.getInstance().putInt("welcome_progress", 3);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        launcher.searchBar.performClick();
        GamePromotionsScrollView strip = (GamePromotionsScrollView) LayoutInflater.from(launcher)
                .inflate(R.layout.r_, null, false);
        strip.setGames(Game.getGames());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewGroup cards = (ViewGroup) strip.getChildAt(0);
        cards.getChildAt(cards.getChildCount() - 1).performClick();

        SearchRecyclerView results = launcher.searchContainer.layout.resultsView;
        results.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));

        PrefsManager prefs = PrefsManager.getInstance(AppContext2.SEARCH_PREFS);
        assertTrue(prefs.getBoolean("isBackGameClicked", false));
        assertFalse(prefs.getBoolean("gameIsOpenFromSearch", true));
    }
}
