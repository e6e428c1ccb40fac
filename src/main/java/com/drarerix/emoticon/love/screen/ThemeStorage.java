package com.drarerix.emoticon.love.screen;

import java.io.File;

/** Where theme bundles are kept: the installed themes folder, with a trailing slash. */
public final class ThemeStorage {
    public static String rootDir = ThemeManager.getInstalledRoot() + File.separator;

    private ThemeStorage() {
    }
}
