/*
 * Lifecycle callbacks with no arguments; Application2.getGraphics returns this type.
 */
package com.drarerix.emoticon.love.screen;

public interface LifecycleHandler {
    void create();

    void resume();

    void pause();

    void dispose();
}
