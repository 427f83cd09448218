/*
 * Compiles a white-balance shader and sets its three uniforms. The attribute names come from
 * ColorFadeProgram's vertex shader.
 */
package com.huawei.hms.videoeditor.sdk.core;

import android.opengl.GLES30;

/**
 * ColorTempFilter's program: scales each pixel by the colour of a light of the given Kelvin
 * relative to 6500 K (so lower temperatures warm the picture), multiplies green by the tint and
 * all channels by the exposure.
 */
public class ColorTempProgram extends GraphicsProgram {
    private int positionLocation;

    private int textureCoordLocation;

    private int temperatureLocation;

    private int tintLocation;

    private int exposureLocation;

    public ColorTempProgram() {
        // Dividing by the 6500 K colour makes 6500 the neutral point; tint and exposure are
        // neutral at 1. Example: at 3000 K, green scales by about 0.70 and blue by about 0.44,
        // while red stays at 1. The temperature must be above 0 because log(t) is taken.
        super(ColorFadeProgram.VERTEX_SHADER, "precision highp float;\nvarying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputTexture;\nuniform float temperature;\nuniform float tint;\n"
            + "uniform float exposure;\n"
            // Light colour of a black body, fitted for 1000 K to 40000 K
            + "vec3 kelvinToRgb(float kelvin) {\n    float t = kelvin / 100.0;\n    vec3 c = vec3(1.0);\n"
            + "    if (t <= 66.0) {\n        c.g = 0.3900815788 * log(t) - 0.6318414438;\n"
            + "        c.b = t <= 19.0 ? 0.0 : 0.5432067891 * log(t - 10.0) - 1.1962540891;\n    } else {\n"
            + "        c.r = 1.2929361861 * pow(t - 60.0, -0.1332047592);\n"
            + "        c.g = 1.1298908609 * pow(t - 60.0, -0.0755148492);\n    }\n"
            + "    return clamp(c, 0.0, 1.0);\n}\n"
            + "void main() {\n    vec4 color = texture2D(inputTexture, textureCoordinate);\n"
            + "    vec3 rgb = color.rgb * kelvinToRgb(temperature) / kelvinToRgb(6500.0);\n"
            + "    rgb.g *= tint;\n"
            + "    gl_FragColor = vec4(clamp(rgb * exposure, 0.0, 1.0), color.a);\n}");
    }

    @Override
    public void onInit() {
        // Filled while the superclass constructor runs. These fields must keep no initializer, or
        // they would overwrite the looked-up locations.
        positionLocation = GLES30.glGetAttribLocation(programId, "aPosition");
        textureCoordLocation = GLES30.glGetAttribLocation(programId, "aTextureCoord");
        temperatureLocation = GLES30.glGetUniformLocation(programId, "temperature");
        tintLocation = GLES30.glGetUniformLocation(programId, "tint");
        exposureLocation = GLES30.glGetUniformLocation(programId, "exposure");
    }

    public int getPositionLocation() {
        return positionLocation;
    }

    public int getTextureCoordLocation() {
        return textureCoordLocation;
    }

    public void setParams(float temperature, float tint, float exposure) {
        // Uniforms go to the program in use, so use() must come first.
        GLES30.glUniform1f(temperatureLocation, temperature);
        GLES30.glUniform1f(tintLocation, tint);
        GLES30.glUniform1f(exposureLocation, exposure);
    }
}
