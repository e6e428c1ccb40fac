/*
 * Runnable that opens the shortcut guide screen for one game, passing that game as an extra;
 * GameLauncher hands it to a count-limited runner.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Intent;

import com.bravoria.gamecenter.Game;
import com.bravoria.gamecenter.ShortcutGuideActivity;

final class GameShortcutTask implements Runnable {
    final Game game;

    GameShortcutTask(Game game) {
        this.game = game;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(MainApplication.getAppContext(), ShortcutGuideActivity.class);
        intent.putExtra("EXTRA_GAME", this.game);
        ActivityLauncher.launch(MainApplication.getAppContext(), intent);
    }
}
