package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import com.bravoria.gamecenter.Game;

/**
 * Whether a game still lacks its shortcut on the home screen.
 */
public final class ShortcutChecker {

    private ShortcutChecker() {
    }

    public static boolean needsShortcut(Game game) {
        ShortcutManager manager = (ShortcutManager) AppContext.getAppContext()
                .getSystemService(Context.SHORTCUT_SERVICE);
        if (manager == null || !manager.isRequestPinShortcutSupported()) {
            return false;
        }
        for (ShortcutInfo info : manager.getPinnedShortcuts()) {
            if (info.getId().equals(game.id)) {
                return false;
            }
        }
        return true;
    }
}
