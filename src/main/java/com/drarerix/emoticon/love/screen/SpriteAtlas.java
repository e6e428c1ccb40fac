package com.drarerix.emoticon.love.screen;

/**
 * Stand-in for the sprite engine's skeleton atlas (an OpenGL renderer, not rebuilt here): it keeps
 * the atlas and texture files it was loaded from and the time it has been drawn for; it uploads
 * and draws nothing.
 */
public class SpriteAtlas {
    FileHandle atlasFile;
    FileHandle textureDir;
    /** Seconds of animation drawn so far. */
    float time;

    public void load(FileHandle atlasFile, FileHandle textureDir) {
        this.atlasFile = atlasFile;
        this.textureDir = textureDir;
        time = 0f;
    }

    /** Loads the same files again, as after the GL context was lost. */
    public void reload() {
        load(atlasFile, textureDir);
    }

    /** Moves the animation on by delta seconds and hands its sprites to the batch. */
    public void draw(SpriteBatch batch, float delta) {
        time += delta;
    }
}
