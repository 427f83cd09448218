/*
 * Draws a textured quad in one of three modes chosen by the isColor uniform: a centre-scaled crop
 * of the input texture, a flat RGBA fill, or a cropped and vertically flipped sample softened by a
 * radial blur. onInit looks up the attribute and uniform locations on programId and stores them in
 * fields. The getters then hand those locations to callers, who set the uniform values and vertex
 * arrays themselves before drawing.
 */
package com.huawei.hms.videoeditor.sdk.core;

import android.opengl.GLES30;

import com.huawei.hms.videoeditor.sdk.engine.rendering.gles.GlErrorChecker;

public class CropBlurProgram extends GraphicsProgram {

    /**
     * Location of the red component of the fill colour. Together with green, blue and alpha it is
     * only used when isColor is above 1.0.
     */
    private int redLocation;

    private int greenLocation;

    private int blueLocation;

    private int alphaLocation;

    /**
     * Location of the x scale applied around the texture centre. A value of 0.5 samples only the
     * middle half of the input, magnifying it, while 1.0 leaves the coordinate unchanged.
     */
    private int cutxLocation;

    private int cutyLocation;

    private int positionLocation;

    private int texCoordLocation;

    /**
     * Location of the mode selector: values below 0.5 crop, values above 1.0 fill with the solid
     * colour, and values from 0.5 to 1.0 blur.
     */
    private int isColorLocation;

    public CropBlurProgram() {
        super(VERTEX_SHADER, FRAGMENT_SHADER);
    }

    /**
     * Passes aPosition through unchanged and flips the texture y coordinate to 1 - y.
     */
    private static final String VERTEX_SHADER = ""
        + "uniform mat4 uMVPMatrix;\n"
        + "attribute vec4 aPosition;\n"
        + "attribute vec4 aTextureCoord;                              \n"
        + "varying vec2 textureCoordinate;                            \n"
        + "void main() {\n"
        + "    gl_Position = aPosition;\n"
        + "    textureCoordinate = vec2(aTextureCoord.x,1.0 - aTextureCoord.y);                  \n"
        + "}\n";

    /**
     * The blur branch flips y back, so it samples in the opposite orientation to the crop branch.
     * It takes 16 directions times 4 radii (0.25, 0.5, 0.75 and 1.0), which is 64 taps plus the
     * centre, hence the divide by 65. The radius in texture space is blurSize/resolution, for
     * example 10/1000 = 0.01. onInit resolves no location for blurSize or resolution.
     */
    private static final String FRAGMENT_SHADER = "precision highp float;\n"
        + "varying vec2 textureCoordinate;\n"
        + "uniform sampler2D inputTexture;\n"

        + "uniform float r;\n"
        + "uniform float g;\n"
        + "uniform float b;\n"
        + "uniform float a;\n"
        + "uniform float cutx;\n"
        + "uniform float cuty;\n"

        + "uniform float blurSize;\n"
        + "uniform vec2 resolution;\n"
        + "const float TwoPi = 6.28318530718;\n"
        + "const float directions = 16.0;\n"
        + "const float quality = 4.0;\n"
        + "uniform float isColor;\n"
        + "void main() { \n"
        + "   if (isColor < 0.5) {\n"
        + "      vec2 uv1 = vec2(textureCoordinate.x,textureCoordinate.y);\n"
        + "      uv1.x = (uv1.x - 0.5)*cutx + 0.5;\n"
        + "      uv1.y = (uv1.y - 0.5)*cuty + 0.5;\n"
        + "     gl_FragColor = texture2D(inputTexture, uv1);\n"
        + "   } else if(isColor > 1.0) {\n"
        + "        gl_FragColor = vec4(r, g, b, a);\n"
        + "    } else {"
        + "        vec2 uv = vec2(textureCoordinate.x,1.0 - textureCoordinate.y);\n"
        + "        uv.x = (uv.x - 0.5)*cutx + 0.5;\n"
        + "        uv.y = (uv.y - 0.5)*cuty + 0.5;\n"
        + "        vec4 color = texture2D(inputTexture, uv);\n"
        + "        vec2 radius = vec2(blurSize) / resolution;\n"
        + "        float angular_step = TwoPi / directions;\n"
        + "        float radial_step = 1.0 / quality;\n"
        + "        for (float dir = 0.0; dir < TwoPi; dir += angular_step) {\n"
        + "            for (float i = 1.0 / quality; i <= 1.0; i += radial_step) {\n"
        + "                color += texture2D(inputTexture, uv + vec2(cos(dir), sin(dir)) * radius * i);\n"
        + "            }\n"
        + "        }\n"
        + "        gl_FragColor =  clamp(color / (directions * quality + 1.0), 0.0, 1.0);\n"
        + "    }\n"
        + "}";

    /**
     * checkLocation covers the two attributes, the four colour uniforms and isColor.
     */
    @Override
    public void onInit() {
        positionLocation = GLES30.glGetAttribLocation(programId, "aPosition");
        GlErrorChecker.checkLocation(positionLocation, "aPosition");

        texCoordLocation = GLES30.glGetAttribLocation(programId, "aTextureCoord");
        GlErrorChecker.checkLocation(texCoordLocation, "aTextureCoord");

        redLocation = GLES30.glGetUniformLocation(programId, "r");
        GlErrorChecker.checkLocation(redLocation, "r");

        greenLocation = GLES30.glGetUniformLocation(programId, "g");
        GlErrorChecker.checkLocation(greenLocation, "g");
        blueLocation = GLES30.glGetUniformLocation(programId, "b");
        GlErrorChecker.checkLocation(blueLocation, "b");
        alphaLocation = GLES30.glGetUniformLocation(programId, "a");
        GlErrorChecker.checkLocation(alphaLocation, "a");

        isColorLocation = GLES30.glGetUniformLocation(programId, "isColor");
        GlErrorChecker.checkLocation(isColorLocation, "isColor");

        // cutx and cuty are not checked, so a -1 location is stored as is. GL silently ignores
        // glUniform calls made with -1.
        cutxLocation = GLES30.glGetUniformLocation(programId, "cutx");
        cutyLocation = GLES30.glGetUniformLocation(programId, "cuty");
    }

    /**
     * Each getter returns a location filled in by onInit; before onInit runs, every getter returns
     * 0.
     */
    public int getAlphaLocation() {
        return alphaLocation;
    }

    public int getBlueLocation() {
        return blueLocation;
    }

    public int getGreenLocation() {
        return greenLocation;
    }

    public int getRedLocation() {
        return redLocation;
    }

    public int getCutxLocation() {
        return cutxLocation;
    }

    public int getCutyLocation() {
        return cutyLocation;
    }

    public int getPositionLocation() {
        return positionLocation;
    }

    public int getTexCoordLocation() {
        return texCoordLocation;
    }

    public int getIsColorLocation() {
        return isColorLocation;
    }
}
