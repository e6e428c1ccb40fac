package com.drarerix.emoticon.love.screen;

/** The point particles are emitted from. */
public class Position2 {
    public final int x;
    public final int y;

    public Position2(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
