/*
 * Opens the game list from the search "more" entry. It logs two analytics events, tags the game
 * launcher with source "search", starts GameListActivity, and then sets the preference flags
 * gameIsOpenFromSearch to true and isBackGameClicked to false.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Intent;
import android.view.View;

import com.bravoria.gamecenter.GameListActivity;

final class GameMoreClickListener implements View.OnClickListener {
    private final SearchAdapter adapter;

    @Override
    public final void onClick(View view) {
        Analytics.logEvent("Game_InSearch_MoreClicked");
        Intent intent = new Intent(adapter.context, GameListActivity.class);
        GameLauncher.getInstance();
        GameLauncher.setSource("search");
        Analytics.logEvent("NewGameCenter_Show", new String[]{"from", "search"});
        adapter.context.startActivity(intent);
        PrefsManager prefs = PrefsManager.getInstance(AppContext2.context);
        prefs.putBoolean("gameIsOpenFromSearch", true);
        prefs.putBoolean("isBackGameClicked", false);
    }

    GameMoreClickListener(SearchAdapter adapter) {
        this.adapter = adapter;
    }
}
