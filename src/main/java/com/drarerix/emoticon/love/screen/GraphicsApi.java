package com.drarerix.emoticon.love.screen;

/**
 * The graphics and input service that Gdx.input holds.
 */
public interface GraphicsApi {
}
