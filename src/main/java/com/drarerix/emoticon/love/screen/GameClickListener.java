/*
 * Click handler for the game result dialog's root view. When a game type is set, it logs the click
 * with the same stat label as the show event and launches the matching game with 10. It then sets
 * returnedFromGame, so the dialog dismisses itself in onStart when the user comes back.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

final class GameClickListener implements View.OnClickListener {
    private final GameResultDialog fragment;

    @Override
    public final void onClick(View view) {
        GameResultDialog fragment = this.fragment;
        if (fragment.gameType != null) {
            AnalyticsLogger.logEvent("Resultpage_Game_Click", true, new String[]{"Game", fragment.buildStatLabel()});
            GameLauncher.getInstance().startGame(fragment.getActivity(), GameResultDialog.findGame(fragment.gameType), 10);
            fragment.returnedFromGame = true;
        }
    }

    GameClickListener(GameResultDialog fragment) {
        this.fragment = fragment;
    }
}
