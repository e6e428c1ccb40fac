/*
 * Drives a sprite layer through lifecycle callbacks. create makes the sprite batch and, when an
 * atlas path is set, loads the atlas and texture and wraps them in a BatchRenderer. resume resets
 * the batch and reloads the atlas, and pause draws one frame by beginning the batch inline,
 * drawing each animation with the frame delta and ending the batch inline. dispose releases the
 * animations, and create must run before resume or pause because both use the batch it creates.
 */
package com.drarerix.emoticon.love.screen;

import android.text.TextUtils;

import com.badlogic.gdx.math.Matrix4;

public final class SpriteLayer implements LifecycleHandler {
    SpriteAtlas sprite;
    BatchRenderer batchRenderer;
    private SpriteBatch spriteBatch;
    String texturePath;
    String atlasPath;
    Array2<BatchRenderer.Animation> animations = new Array2<>();
    boolean visible = true;
    boolean loaded = false;

    @Override
    public final void create() {
        loaded = true;
        spriteBatch = new SpriteBatch();
        // With an empty or null atlasPath nothing is loaded and sprite stays null, which resume
        // checks for.
        if (!TextUtils.isEmpty(atlasPath)) {
            load();
        }
    }

    final void load() {
        sprite = new SpriteAtlas();
        String animationFilename = atlasPath;
        String texturePath = this.texturePath;
        // texturePath works as a prefix: the atlas file is resolved at texturePath + atlasPath,
        // and the texture at texturePath alone.
        String atlasFilename = texturePath + animationFilename;
        sprite.load(Gdx.fileResolver.resolve(atlasFilename), Gdx.fileResolver.resolve(texturePath));
        batchRenderer = new BatchRenderer(sprite);
    }

    @Override
    public final void resume() {
        spriteBatch.reset();
        if (sprite != null) {
            sprite.reload();
        }
    }

    @Override
    public final void pause() {
        spriteBatch.camera.setToOrtho(Gdx.files.getWidth(), Gdx.files.getHeight());
        float delta = Gdx.files.getDeltaTime();
        Gdx.gl10.glClear(16384);

        // Begin the sprite batch
        SpriteBatch batch = spriteBatch;
        // The drawing flag enforces begin/end pairing, so a frame that left drawing set makes the
        // next call throw instead of nesting.
        if (batch.drawing) {
            throw new IllegalStateException("SpriteBatch.end must be called before begin.");
        }
        batch.renderCalls = 0;
        Gdx.gl10.glDepthMask(false);
        if (batch.customShader != null) {
            batch.customShader.bind();
        } else {
            batch.shader.bind();
        }
        // The camera projection is copied into the combined matrix and then multiplied by the
        // transform, so draws use projection × transform.
        Matrix4 combined = batch.combinedMatrix;
        System.arraycopy(batch.camera.val, 0, combined.val, 0, combined.val.length);
        Matrix4 transform = batch.transformMatrix;
        Matrix4.mul(combined.val, transform.val);
        // Uniforms go to whichever shader was bound above, and the custom shader takes precedence.
        if (batch.customShader != null) {
            batch.customShader.setUniformMatrix("u_projTrans", batch.combinedMatrix);
            batch.customShader.setTextureUniform("u_texture");
        } else {
            batch.shader.setUniformMatrix("u_projTrans", batch.combinedMatrix);
            batch.shader.setTextureUniform("u_texture");
        }
        batch.drawing = true;

        for (SpriteAtlas animation : animations) {
            animation.draw(spriteBatch, delta);
        }

        // End the sprite batch
        SpriteBatch endBatch = spriteBatch;
        if (!endBatch.drawing) {
            throw new IllegalStateException("SpriteBatch.begin must be called before end.");
        }
        // Flushes only when vertices are pending, so an empty frame issues no draw.
        if (endBatch.vertexIndex > 0) {
            endBatch.flush();
        }
        endBatch.lastTexture = null;
        endBatch.drawing = false;
        GlApi gl = Gdx.gl10;
        // Restores the depth mask that was turned off at begin.
        gl.glDepthMask(true);
        if (!endBatch.blendingDisabled) {
            gl.glDisable(3042);
        }
        RenderHooks.afterRender();
    }

    @Override
    public final void dispose() {
        releaseAnimations();
    }

    /**
     * Disposes each animation and then empties the array, so a second dispose finds nothing to
     * release.
     */
    final void releaseAnimations() {
        for (BatchRenderer.Animation animation : animations) {
            animation.dispose();
        }
        animations.clear();
    }
}
