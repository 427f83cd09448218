/*
 * Builds a two-shader program that places a textured quad by uMVPMatrix, maps its texture
 * coordinates by uTexMatrix and can mirror the sampled x. onInit caches the attribute and matrix
 * locations from programId; callers read the attribute handles, set both matrices with setMatrices
 * and look up other uniforms such as mirrorWeight and inputTexture by name.
 */
package com.huawei.hms.videoeditor.sdk.core;

import android.opengl.GLES30;

/**
 * OverlayRenderer's program: positions by uMVPMatrix, transforms texture coordinates by uTexMatrix,
 * and mirrors them horizontally by mirrorWeight (0 none, 1 full).
 */
public class ShaderProgram extends GraphicsProgram {
    private int positionHandle;

    private int texCoordHandle;

    private int mvpMatrixLocation;

    private int texMatrixLocation;

    public ShaderProgram() {
        // mix with mirrorWeight 0 keeps x, 1 gives 1 - x (x 0.2 becomes 0.8), and 0.5 samples x
        // 0.5 across the whole quad.
        super("uniform mat4 uMVPMatrix;\nuniform mat4 uTexMatrix;\nattribute vec4 aPosition;\n"
                + "attribute vec4 aTextureCoord;\nvarying vec2 textureCoordinate;\nvoid main() {\n"
                + "    gl_Position = uMVPMatrix * aPosition;\n"
                + "    textureCoordinate = (uTexMatrix * aTextureCoord).xy;\n}",
            "precision mediump float;\nvarying vec2 textureCoordinate;\nuniform sampler2D inputTexture;\n"
                + "uniform float mirrorWeight;\nvoid main() {\n"
                + "    vec2 uv = vec2(mix(textureCoordinate.x, 1.0 - textureCoordinate.x, mirrorWeight),"
                + " textureCoordinate.y);\n    gl_FragColor = texture2D(inputTexture, uv);\n}");
    }

    @Override
    public void onInit() {
        positionHandle = GLES30.glGetAttribLocation(programId, "aPosition");
        texCoordHandle = GLES30.glGetAttribLocation(programId, "aTextureCoord");
        mvpMatrixLocation = GLES30.glGetUniformLocation(programId, "uMVPMatrix");
        texMatrixLocation = GLES30.glGetUniformLocation(programId, "uTexMatrix");
    }

    public int getPositionHandle() {
        return positionHandle;
    }

    public int getTexCoordHandle() {
        return texCoordHandle;
    }

    public int getUniformLocation(String name) {
        return GLES30.glGetUniformLocation(programId, name);
    }

    public void setMatrices(float[] mvpMatrix, float[] texMatrix) {
        // transpose is false, so the arrays are read column-major as android.opengl.Matrix builds
        // them; uniforms apply to the program in use.
        GLES30.glUniformMatrix4fv(mvpMatrixLocation, 1, false, mvpMatrix, 0);
        GLES30.glUniformMatrix4fv(texMatrixLocation, 1, false, texMatrix, 0);
    }
}
