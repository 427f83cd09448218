/*
 * Builds a GL program that multiplies each pixel's color by a power of two set by an intensity
 * uniform, then clamps the result to 0..1.
 */
package com.huawei.hms.videoeditor.sdk.core;

import android.opengl.GLES30;

public class ExposureFilter extends GraphicsProgram {
    private int intensityLocation;

    private int positionLocation;

    private int textureCoordLocation;

    // default constructor without parameters, creates the program with built-in exposure shaders
    public ExposureFilter() {
        // Intensity 1 doubles each channel, so 0.3 becomes 0.6 and 0.7 clips to 1.0; -1 halves
        // each channel and 0 leaves it unchanged.
        super("attribute vec4 aPosition;\nattribute vec4 aTextureCoord;\nvarying vec2 textureCoordinate;\nvoid main() {\n    gl_Position = aPosition;\n    textureCoordinate = aTextureCoord.xy;\n}",
            "precision highp float;\nuniform sampler2D inputTexture;\nvarying vec2 textureCoordinate;\n\nuniform float intensity;\n\nvoid main() {\n    vec4 texColor = texture2D(inputTexture, textureCoordinate);\n    texColor.rgb *= pow(2.0, intensity);\n    texColor.rgb = clamp(texColor.rgb, 0.0, 1.0);\n    gl_FragColor = texColor;\n}");
    }

    public void setIntensity(float intensity) {
        // The uniform is written to the bound program, so use() and onInit must come first.
        GLES30.glUniform1f(intensityLocation, intensity);
    }

    @Override
    public void onInit() {
        positionLocation = GLES30.glGetAttribLocation(programId, "aPosition");
        textureCoordLocation = GLES30.glGetAttribLocation(programId, "aTextureCoord");
        intensityLocation = GLES30.glGetUniformLocation(programId, "intensity");
    }

    public int getPositionLocation() {
        return positionLocation;
    }

    public int getTextureCoordLocation() {
        return textureCoordLocation;
    }
}
