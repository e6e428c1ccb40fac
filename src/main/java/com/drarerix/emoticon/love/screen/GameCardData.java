package com.drarerix.emoticon.love.screen;

import com.bravoria.gamecenter.Game;

/**
 * A game shown on a card, with the code of the place it is shown from (passed on when it is
 * launched).
 */
public final class GameCardData {
    public final int from;
    public final Game game;

    public GameCardData(int from, Game game) {
        this.from = from;
        this.game = game;
    }
}
