/*
 * A list row offering other games with view type 35. On construction it takes the game catalogue,
 * drops every entry named like the current game, caps the rest at fourteen and shuffles them.
 */
package com.drarerix.emoticon.love.screen;

import android.text.TextUtils;

import com.bravoria.gamecenter.Game;

import java.util.Collections;
import java.util.List;

public final class GameListItem implements ListItem
{
    public List<Game> games;

    public GameListItem() {
        this.loadGames();
    }

    @Override
    public final int getViewType() {
        return 35;
    }

    private void loadGames() {
        this.games = Game.getGames();
        // Walks backwards so that removing an index does not shift the entries still to be
        // checked, and every match is removed, not just the first.
        for (int i = this.games.size() - 1; i >= 0; --i) {
            if (TextUtils.equals(CurrentGame.getName(), this.games.get(i).name)) {
                this.games.remove(i);
            }
        }
        // A list of 15 or 20 games is cut to its first 14, while one of 14 stays whole.
        if (this.games.size() >= 15) {
            this.games = this.games.subList(0, 14);
        }
        // Trimming comes before shuffling, so the kept games are the first 14 in catalogue order
        // and only their order is randomised.
        Collections.shuffle(this.games);
    }
}
