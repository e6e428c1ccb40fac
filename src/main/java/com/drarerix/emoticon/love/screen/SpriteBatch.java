package com.drarerix.emoticon.love.screen;

import com.badlogic.gdx.math.Matrix4;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the sprite engine's sprite batch (an OpenGL renderer, not rebuilt here): its
 * matrices, shader and drawing state as the sprite layer sets them; a flush sends nothing to GL.
 */
public final class SpriteBatch {
    /** The projection: an orthographic view of the surface. */
    public static final class Camera extends Matrix4 {
        /** Projects a surface of width by height with its origin at the bottom left. */
        public void setToOrtho(float width, float height) {
            setToOrtho2D(0, 0, width, height);
        }
    }

    /** A shader program: the uniforms it was given. */
    public static final class Shader {
        final Map<String, Object> uniforms = new HashMap<>();
        boolean bound;

        public void bind() {
            bound = true;
        }

        public void setUniformMatrix(String name, Matrix4 matrix) {
            uniforms.put(name, new Matrix4(matrix));
        }

        public void setTextureUniform(String name) {
            uniforms.put(name, 0);
        }
    }

    public final Camera camera = new Camera();
    public final Matrix4 transformMatrix = new Matrix4();
    public final Matrix4 combinedMatrix = new Matrix4();
    public final Shader shader = new Shader();
    public Shader customShader;
    public boolean drawing;
    public boolean blendingDisabled;
    public int renderCalls;
    public int vertexIndex;
    public Object lastTexture;

    /** Forgets the drawing state, as after the GL context was made again. */
    public void reset() {
        drawing = false;
        vertexIndex = 0;
        lastTexture = null;
    }

    /** Sends the pending vertices as one draw call. */
    public void flush() {
        if (vertexIndex == 0) {
            return;
        }
        renderCalls++;
        vertexIndex = 0;
    }
}
