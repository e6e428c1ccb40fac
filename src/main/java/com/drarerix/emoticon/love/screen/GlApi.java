package com.drarerix.emoticon.love.screen;

/**
 * The GL functions that Gdx.gl20 and Gdx.gl10 hold.
 */
public interface GlApi {
    void glClear(int mask);

    void glDepthMask(boolean flag);

    void glDisable(int cap);
}
