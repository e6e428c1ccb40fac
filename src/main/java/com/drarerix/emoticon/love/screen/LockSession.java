package com.drarerix.emoticon.love.screen;

/**
 * The safe box lock's session: the current screen token.
 */
public final class LockSession {
    private LockSession() {
    }

    public static int currentToken() {
        return ScreenState.getToken();
    }
}
