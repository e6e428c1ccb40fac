package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bravoria.gamecenter.Game;
import com.google.gson.Gson;
import com.drarerix.emoticon.love.screen.desktop.search.theme.GamePromotionsScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import net.vallara.feast.model.request.FeastListResponse;

import java.io.File;
import java.io.FileOutputStream;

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

    @Test
    public void aFeedGamesCardShowsItsOwnIcon() throws Exception {
        File icon = new File(RuntimeEnvironment.getApplication().getCacheDir(), "news.png");
        try (FileOutputStream out = new FileOutputStream(icon)) {
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FeastConfig.getInstance().setFeastListResponse(new Gson().fromJson("{\"data\":{\"feast\":[{\"cpid\":7,"
                + "\"title\":\"News\",\"small_icon_url\":\"" + Uri.fromFile(icon) + "\"}]}}", FeastListResponse.class));
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        GamePromotionsScrollView strip = (GamePromotionsScrollView) LayoutInflater.from(launcher)
                .inflate(R.layout.r_, null, false);
        strip.setGames(Game.getGames());
        ViewGroup cards = (ViewGroup) strip.getChildAt(0);
        ToolsTestSupport.waitFor(() -> cards.getChildCount() > 2);
        ImageView news = (ImageView) ((ViewGroup) cards.getChildAt(2)).getChildAt(0);
        ToolsTestSupport.waitFor(() -> news.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) news.getDrawable()).getBitmap().getWidth() == 8);
    }
}
