package com.drarerix.emoticon.love.screen;

/**
 * The game started last, which the game lists leave out.
 */
public final class CurrentGame {

    private static String name;

    private CurrentGame() {
    }

    public static String getName() {
        return name;
    }

    static void setName(String gameName) {
        name = gameName;
    }
}
