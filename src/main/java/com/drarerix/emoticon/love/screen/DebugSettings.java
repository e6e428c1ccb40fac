package com.drarerix.emoticon.love.screen;

public final class DebugSettings {
    private DebugSettings() {
    }

    public static boolean isDebugEnabled() {
        return DebugFlags.isDebug();
    }
}
