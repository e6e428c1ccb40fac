package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.SharedPreferences;

import com.bravoria.gamecenter.Game;

/**
 * Remembers when each game was last started.
 */
public final class GameEventLogger {

    private static final String PREFS = "game_play_times";

    private GameEventLogger() {
    }

    private static SharedPreferences prefs() {
        return AppContext.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void logLaunch(Game game) {
        CurrentGame.setName(game.name);
        prefs().edit().putLong("last_play_" + game.id, System.currentTimeMillis()).apply();
    }

    /**
     * -1 for a game never started, or no game.
     */
    public static long getLastPlayTime(Game game) {
        return game == null ? -1L : prefs().getLong("last_play_" + game.id, -1L);
    }
}
