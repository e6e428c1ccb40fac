package com.drarerix.emoticon.love.screen;

/**
 * The settings an action sheet was opened with; the loader hands it to each item it builds. No
 * caller reads anything from it yet.
 */
public final class ActionSheetConfig {
}
