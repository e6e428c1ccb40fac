/*
 * Declares the show and hide operations that an input method controller provides.
 */
package com.drarerix.emoticon.love.screen;

public interface ImeController {
void show();
void hide();
}
