package com.drarerix.emoticon.love.screen;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drarerix.emoticon.love.screen.desktop.search.theme.GamePromotionsScrollView;

/**
 * Games row of the search list (view type 35): a horizontal strip of game cards.
 */
final class GameHolder extends RecyclerView.ViewHolder {
    final GamePromotionsScrollView gameView;

    GameHolder(View itemView) {
        super(itemView);
        gameView = (GamePromotionsScrollView) itemView.findViewById(R.id.search_game_strip);
    }
}
