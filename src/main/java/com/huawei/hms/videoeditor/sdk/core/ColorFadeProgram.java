/*
 * Compiles a fade shader together with the shared full-quad vertex shader. It exposes the
 * attribute locations and the fade uniform for drawing.
 */
package com.huawei.hms.videoeditor.sdk.core;

import android.opengl.GLES30;

/**
 * ColorFadeFilter's program: moves each pixel's colour toward its grey (BT.601 luma) by the fade
 * amount, so 0 keeps the colours and 0.5 takes half of their saturation away.
 */
public class ColorFadeProgram extends GraphicsProgram {
    /**
     * Package-visible so that ColorTempProgram can reuse it. The attribute names here are the ones
     * onInit looks up.
     */
    static final String VERTEX_SHADER = "attribute vec4 aPosition;\nattribute vec4 aTextureCoord;\n"
        + "varying vec2 textureCoordinate;\nvoid main() {\n    gl_Position = aPosition;\n"
        + "    textureCoordinate = aTextureCoord.xy;\n}";

    /**
     * Set by onInit while the superclass constructor runs. Giving these fields an initializer
     * would overwrite those values once that constructor returns.
     */
    private int positionLocation;

    private int textureCoordLocation;

    private int fadeLocation;

    public ColorFadeProgram() {
        super(VERTEX_SHADER, "precision mediump float;\nvarying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputTexture;\nuniform float fade;\nvoid main() {\n"
            + "    vec4 color = texture2D(inputTexture, textureCoordinate);\n"
            + "    float grey = dot(color.rgb, vec3(0.299, 0.587, 0.114));\n"
            + "    gl_FragColor = vec4(mix(color.rgb, vec3(grey), fade), color.a);\n}");
    }

    @Override
    public void onInit() {
        positionLocation = GLES30.glGetAttribLocation(programId, "aPosition");
        textureCoordLocation = GLES30.glGetAttribLocation(programId, "aTextureCoord");
        fadeLocation = GLES30.glGetUniformLocation(programId, "fade");
    }

    public int getPositionLocation() {
        return positionLocation;
    }

    public int getTextureCoordLocation() {
        return textureCoordLocation;
    }

    public void setFadeAmount(float fade) {
        // Applies to the program in use, so use() must come first. Example: fade 0.5 turns pure
        // red (1, 0, 0) into about (0.65, 0.15, 0.15).
        GLES30.glUniform1f(fadeLocation, fade);
    }
}
