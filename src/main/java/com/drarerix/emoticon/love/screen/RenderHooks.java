package com.drarerix.emoticon.love.screen;

/**
 * Stand-in for the sprite engine's end-of-frame hook (its GL error check; OpenGL is not rebuilt
 * here, so there is nothing to check).
 */
final class RenderHooks {
    private RenderHooks() {
    }

    static void afterRender() {
    }
}
