package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bravoria.gamecenter.Game;
import com.drarerix.emoticon.love.screen.desktop.search.theme.GamePromotionsScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchGameStripTest {

    @Test
    public void gameStripListsTheGamesAndATapStartsOne() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        GamePromotionsScrollView strip = (GamePromotionsScrollView) LayoutInflater.from(launcher)
                .inflate(R.layout.r_, null, false);
        List<Game> games = Game.getGames();
        strip.setGames(games);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

        ViewGroup cards = (ViewGroup) strip.getChildAt(0);
        // One card a game, then the "more" tile.
        assertEquals(games.size() + 1, cards.getChildCount());
        GameCardView first = (GameCardView) cards.getChildAt(0);
        assertEquals(games.get(0), first.getTag());

        first.performClick();
        Intent started = shadowOf(launcher.getApplication()).getNextStartedActivity();
        assertEquals("launcher.action.game.lucky", started.getAction());
        assertEquals(6, started.getIntExtra("from", 0));
    }
}
