/*
 * Single-method contract for objects that can supply a title string.
 */
package com.drarerix.emoticon.love.screen;

public interface TitleProvider {
    String getTitle();
}
