package com.drarerix.emoticon.love.screen;

/**
 * A desktop view that can load its content again, e.g. after its package was updated.
 */
public interface Reloadable {
    void reload();
}
