package com.drarerix.emoticon.love.screen;

/** The base of the screen flash's theme pages (see ThemeSource). */
public abstract class BaseThemeSelectionPage implements ThemeSource {
}
