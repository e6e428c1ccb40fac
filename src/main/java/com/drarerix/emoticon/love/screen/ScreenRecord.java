package com.drarerix.emoticon.love.screen;

/**
 * Declares no members; all behaviour comes from MapUtils.
 */
public final class ScreenRecord extends MapUtils {
}
