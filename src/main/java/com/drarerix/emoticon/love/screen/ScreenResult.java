package com.drarerix.emoticon.love.screen;

/**
 * Result object that ListenerRegistry hands to each ResultListener.
 */
public final class ScreenResult extends BaseResult {
}
