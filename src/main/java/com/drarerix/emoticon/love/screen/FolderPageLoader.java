package com.drarerix.emoticon.love.screen;

import com.bravoria.gamecenter.Game;
import com.drarerix.emoticon.love.screen.desktop.folder.FolderPromotionContentView;

/** Puts each game of a promotion page in its cell, reusing the page's icons from start on. */
public final class FolderPageLoader implements IndexedConsumer<Game> {
    private final FolderPromotionContentView page;
    private final int start;
    private final int row;
    private final int count;

    public FolderPageLoader(FolderPromotionContentView page, int start, int row, int count) {
        this.page = page;
        this.start = start;
        this.row = row;
        this.count = count;
    }

    @Override
    public void accept(int index, Game game) {
        page.addGameView(start, false, row, count, index, game);
    }
}
