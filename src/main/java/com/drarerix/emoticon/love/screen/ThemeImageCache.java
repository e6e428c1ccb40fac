/*
 * Declares an empty final class; the download listener is the separate ThemeImageCache$1 class.
 */
package com.drarerix.emoticon.love.screen;

public final class ThemeImageCache {

}
