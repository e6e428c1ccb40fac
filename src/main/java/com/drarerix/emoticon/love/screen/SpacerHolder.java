/*
 * Empty class with no fields or methods; HotThemeAdapter creates one per adapter.
 */
package com.drarerix.emoticon.love.screen;

public final class SpacerHolder {
}
