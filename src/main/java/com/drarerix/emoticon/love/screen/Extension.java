/*
 * Empty interface with no methods; it is the declared type of Gdx.settings.
 */
package com.drarerix.emoticon.love.screen;

public interface Extension {
}
