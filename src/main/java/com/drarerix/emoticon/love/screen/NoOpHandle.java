/*
 * Empty type with no fields or methods; ScreenFlashProvider.noOpHandle returns it.
 */
package com.drarerix.emoticon.love.screen;

public final class NoOpHandle {
}
