/*
 * Hooks a caller can supply around a game launch, plus an enabled flag.
 */
package com.drarerix.emoticon.love.screen;

import com.bravoria.gamecenter.Game;

public interface GameLaunchListener {
    void onBeforeLaunch(Game game);

    void onAfterLaunch(Game game);

    boolean isEnabled();
}
