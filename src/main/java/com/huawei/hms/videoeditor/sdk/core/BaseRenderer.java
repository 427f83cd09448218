/*
 * Shares the geometry and helpers for a quad that covers the whole viewport. The vertex positions
 * are fixed in clip space, and subclasses may change the texture coordinates. A helper copies a
 * framebuffer into a fresh texture.
 */
package com.huawei.hms.videoeditor.sdk.core;

import android.opengl.GLES30;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * A full-frame quad drawn as a triangle strip, two floats per vertex.
 */
public abstract class BaseRenderer {
    protected final int coordsPerVertex = 2;

    /**
     * Bytes per vertex: 2 floats of 4 bytes each, so 8.
     */
    protected final int vertexStride = coordsPerVertex * 4;

    protected final int texCoordStride = coordsPerVertex * 4;

    protected final int vertexCount = 4;

    /**
     * The corners run bottom-left, bottom-right, top-left, top-right. A triangle strip of four
     * vertices draws them as two triangles.
     */
    protected final FloatBuffer vertexBuffer = floats(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f);

    protected final FloatBuffer textureCoordBuffer = floats(0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f);

    private static FloatBuffer floats(float... values) {
        // The GL calls read a direct buffer in native byte order. position(0) makes them start at
        // the first value.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    protected boolean isSizeValid(int width, int height) {
        return width > 0 && height > 0;
    }

    /** Sets the texture coordinates of the quad's corners to the given edges. */
    protected void updateTexCoords(float left, float top, float right, float bottom) {
        // The corners follow vertexBuffer's order. For example, 0.5, 1, 1, 0 maps the right half
        // of the texture onto the whole quad. The shared buffer is changed in place.
        textureCoordBuffer.put(new float[] {left, bottom, right, bottom, left, top, right, top}).position(0);
    }

    /** Copies the framebuffer's width x height pixels into a new texture and returns its id. */
    protected int copyToTexture(int fbo, int width, int height) {
        int[] tex = new int[1];
        GLES30.glGenTextures(1, tex, 0);
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, tex[0]);
        // Null data only reserves width x height RGBA storage, which the copy below fills.
        GLES30.glTexImage2D(GLES30.GL_TEXTURE_2D, 0, GLES30.GL_RGBA, width, height, 0, GLES30.GL_RGBA,
            GLES30.GL_UNSIGNED_BYTE, null);
        GLES30.glTexParameteri(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MIN_FILTER, GLES30.GL_LINEAR);
        GLES30.glTexParameteri(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MAG_FILTER, GLES30.GL_LINEAR);
        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, fbo);
        // Copies from the framebuffer's lower-left corner to the texture's origin. Afterwards both
        // bindings are reset to 0, not to whatever was bound before. The caller owns the returned
        // texture.
        GLES30.glCopyTexSubImage2D(GLES30.GL_TEXTURE_2D, 0, 0, 0, 0, 0, width, height);
        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, 0);
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, 0);
        return tex[0];
    }
}
