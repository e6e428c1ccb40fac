/*
 * Hands ShortcutRunnable to the lucky-draw preferences' runOnce under a fixed key, which begins
 * the desktop shortcut flow.
 */
package com.drarerix.emoticon.love.screen;

public final class LuckyDrawShortcut {

    public static void createShortcut() {
        PrefsManager.getInstance("_lucky_draw")
                .runOnce(ShortcutRunnable.INSTANCE, "pref_key_lucky_draw_create_shortcut");
    }
}
