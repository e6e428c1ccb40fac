package com.drarerix.emoticon.love.screen;

/**
 * Stand-in for the sprite engine's skeleton renderer (OpenGL, not rebuilt here): it holds the atlas
 * it renders; its animations play over that atlas.
 */
public final class BatchRenderer {
    final SpriteAtlas atlas;

    public BatchRenderer(SpriteAtlas atlas) {
        this.atlas = atlas;
    }

    /** An animation played over an atlas; dispose lets its resources go. */
    public static class Animation extends SpriteAtlas {
        boolean disposed;

        public void dispose() {
            disposed = true;
        }
    }
}
