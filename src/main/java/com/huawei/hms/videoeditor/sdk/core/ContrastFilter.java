/*
 * Builds a GL program that scales each color channel's distance from 0.5 by a contrast factor
 * while keeping alpha. It hands its attribute locations to the renderer that draws with it.
 */
package com.huawei.hms.videoeditor.sdk.core;

import android.opengl.GLES30;

public class ContrastFilter extends GraphicsProgram {
    private int contrastLocation;
    private int positionLocation;
    private int textureCoordLocation;

    // default constructor without parameters, creates the program with built-in contrast shaders
    public ContrastFilter() {
        // With contrast 2, a channel of 0.75 becomes 1.0 and 0.4 becomes 0.3; contrast 1 leaves
        // colors as they are, and 0 turns every pixel to grey 0.5.
        super("attribute vec4 aPosition;                                  \nattribute vec4 aTextureCoord;                              \nvarying vec2 textureCoordinate;                            \nvoid main() {                                              \n    gl_Position = aPosition;                               \n    textureCoordinate = aTextureCoord.xy;                  \n}                                                          \n",
            "precision mediump float;\nvarying highp vec2 textureCoordinate;\n\nuniform sampler2D inputTexture;\nuniform lowp float contrast;\n\nvoid main()\n{\n     lowp vec4 textureColor = texture2D(inputTexture, textureCoordinate);\n     gl_FragColor = vec4(clamp((textureColor.rgb - vec3(0.5)) * contrast + vec3(0.5), 0.0, 1.0), textureColor.w);\n}");
    }

    public void setContrast(float contrast) {
        // This only affects the bound program; call it after use() and after onInit has found the
        // location.
        GLES30.glUniform1f(contrastLocation, contrast);
    }

    @Override
    public void onInit() {
        positionLocation = GLES30.glGetAttribLocation(programId, "aPosition");
        textureCoordLocation = GLES30.glGetAttribLocation(programId, "aTextureCoord");
        contrastLocation = GLES30.glGetUniformLocation(programId, "contrast");
    }

    public int getPositionLocation() {
        return positionLocation;
    }

    public int getTextureCoordLocation() {
        return textureCoordLocation;
    }
}
