/*
 * Builds a GL program that lifts each pixel toward white by an amount that shrinks as the pixel
 * gets brighter. It exposes its attribute locations and intensity uniform to the renderer that
 * draws with it.
 */
package com.huawei.hms.videoeditor.sdk.core;

import android.opengl.GLES30;

public class BrightenFilter extends GraphicsProgram {
    private int intensityLocation;

    private int positionLocation;

    private int textureCoordLocation;

    // default constructor without parameters, creates the program with built-in brightening shaders
    public BrightenFilter() {
        // Luma uses the weights 0.299, 0.587 and 0.114. With intensity 1, a black pixel mixes 0.27
        // of the way to white, a grey of luma 0.5 mixes 0.135, and white is unchanged.
        super("attribute vec4 aPosition;\nattribute vec4 aTextureCoord;\nvarying vec2 textureCoordinate;\nvoid main() {\n    gl_Position = aPosition;\n    textureCoordinate = aTextureCoord.xy;\n}",
            "precision highp float;\nuniform sampler2D inputTexture;\nvarying vec2 textureCoordinate;\n\nuniform float intensity;\n\nvoid main() {\n    vec4 texColor = texture2D(inputTexture, textureCoordinate);\n\n    float lum = dot(vec3(0.299, 0.587, 0.114), texColor.rgb);\n    \n    float corrected_intensity = intensity * (1.0 - lum) * 0.27;\n\n    texColor.rgb = mix(texColor.rgb, vec3(1), corrected_intensity);\n    texColor.rgb = clamp(texColor.rgb, 0.0, 1.0);\n    gl_FragColor = texColor;\n}");
    }

    public void setIntensity(float intensity) {
        // glUniform1f writes to the program currently in use, so call this after the program is
        // bound and after onInit has looked up the location.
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
