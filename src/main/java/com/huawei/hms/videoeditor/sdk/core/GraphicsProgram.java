package com.huawei.hms.videoeditor.sdk.core;

import android.opengl.GLES30;

/**
 * A vertex and fragment program, compiled and linked on construction. Its locations are then looked
 * up by onInit, which a subclass overrides.
 */
public abstract class GraphicsProgram {
    protected int programId;

    public GraphicsProgram(String vertexShader, String fragmentShader) {
        programId = GlProgram.link(GLES30.GL_VERTEX_SHADER, vertexShader, GLES30.GL_FRAGMENT_SHADER, fragmentShader);
        onInit();
    }

    public void onInit() {
    }

    public void use() {
        GLES30.glUseProgram(programId);
    }

    public void release() {
        GLES30.glDeleteProgram(programId);
        programId = 0;
    }
}
