package com.drarerix.emoticon.love.screen;

/**
 * Declares no members; all behaviour comes from BaseState.
 */
public final class ScreenState extends BaseState {
}
