/*
 * Reads a package id from remote config, keyed by a remotely varied game id truncated to int, with
 * empty-string and 0 fallbacks.
 */
package com.drarerix.emoticon.love.screen;

public final class GameResourceKeys {
    public static String getResourceKey() {
        return RemoteConfig.getString("", "Application", "GameCenter", "GameResource", String.valueOf((int) RemoteConfig2.getDoubleVariation("topic-1535699224570-634", "game_id", 0.0d)), "package_id");
    }
}
