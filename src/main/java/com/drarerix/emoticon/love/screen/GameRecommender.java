/*
 * Rotates through the game list using start positions kept in preferences. getRecommendedGames
 * returns every game starting at the smart folder index, wrapping around. getAppDrawerGames
 * returns count games starting at the app drawer index and saves the last position it returned. On
 * the first call of a new day with the remote flag on, refreshGameIndex moves the start just past
 * that saved position.
 */
package com.drarerix.emoticon.love.screen;

import com.bravoria.gamecenter.Game;

import java.util.ArrayList;

public final class GameRecommender {
    public static ArrayList getRecommendedGames() {
        ArrayList games = (ArrayList) Game.getGames();
        int i = PrefsManager.getInstance(AppContext2.context).getInt("pref_key_smartfolder_game_recommend_index", 0);
        ArrayList arrayList = new ArrayList();
        for (int i2 = i; i2 < games.size() + i; i2++) {
            arrayList.add(games.get(i2 % games.size()));
        }
        return arrayList;
    }

    public static ArrayList<Game> getAppDrawerGames(int count) {
        ArrayList games = (ArrayList) Game.getGames();
        int recommendIndex = PrefsManager.getInstance(AppContext2.context).getInt("pref_key_appdrawer_game_recommend_index", 0);
        ArrayList<Game> arrayList = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // With 5 games, start 3 and count 4, this yields games 3, 4, 0, 1 and stores end index
            // 1; an empty list throws on the modulo.
            recommendIndex %= games.size();
            arrayList.add((Game) games.get(recommendIndex));
            recommendIndex++;
        }
        PrefsManager.getInstance(AppContext2.context).putInt("pref_key_appdrawer_game_recommend_end_index", recommendIndex - 1);
        return arrayList;
    }

    public static boolean refreshGameIndex() {
        boolean z = false;
        long j = PrefsManager.getInstance(AppContext2.context).getLong("pref_key_appdrawer_last_open_time", 0L);
        // The current time is always stored, so a day change is detected only once.
        PrefsManager.getInstance(AppContext2.context).putLong("pref_key_appdrawer_last_open_time", System.currentTimeMillis());
        if (RemoteConfig.getBoolean(false, new String[]{"Application", "GameCenter", "GameListInAppdrawer"}) && j != 0L && !CalendarUtils.isSameDay(j, System.currentTimeMillis())) {
            PrefsManager.getInstance(AppContext2.context).putInt("pref_key_appdrawer_game_recommend_index", PrefsManager.getInstance(AppContext2.context).getInt("pref_key_appdrawer_game_recommend_end_index", 0) + 1);
            z = true;
        }
        return z;
    }
}
