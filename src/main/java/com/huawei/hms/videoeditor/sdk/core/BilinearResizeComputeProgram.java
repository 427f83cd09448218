/*
 * Resizes an RGBA image into an RGBA16F texture on the GPU with a compute shader that bilinearly
 * blends four input pixels for each output pixel. initUniforms resolves the two uniform locations
 * that dispatchResize later writes. dispatchResize checks the input texture's internal format,
 * sets the per-axis size ratio and the bits flag, and binds the input to image unit 1 for RGBA16F
 * or unit 0 for any other format. It binds the output to unit 2, then dispatches one 16x8
 * workgroup per output tile.
 */
package com.huawei.hms.videoeditor.sdk.core;

import android.opengl.GLES31;

import com.huawei.hms.videoeditor.sdk.engine.rendering.gles.GlErrorChecker;

public class BilinearResizeComputeProgram extends GlProgram {

    /**
     * Location of the vec2 uniform holding the input-to-output size ratio on each axis, for
     * example 2.0 when 1920 columns shrink to 960.
     */
    private int boxSizeLocation;
    /**
     * Location of the int uniform that picks the shader's input binding: 16 reads unit 1, and any
     * other value reads unit 0.
     */
    private int bitsLocation;

    public BilinearResizeComputeProgram() {
        super(shaderCode);
    }

    /**
     * Each invocation maps its output pixel centre into input space as id*box + 0.5*box - 0.5.
     * With box 2.0 and id 3 that gives 6.5, so pixels 6 and 7 are mixed half and half in x. The
     * taps at floor and floor+1 are blended in x first, then the two rows are blended by the y
     * fraction.
     */
    static private String shaderCode =
            "#version 310 es\n"
                    + "precision highp float;\n"
                    + "precision highp int;\n"
                    + "precision highp image2D;\n"
                    + "layout (local_size_x = 16, local_size_y = 8, local_size_z = 1) in;\n"
                    + "layout(rgba8, binding = 0) readonly uniform image2D inputImage8;\n"
                    + "layout(rgba16f, binding = 1) readonly uniform image2D inputImage16;\n"
                    + "layout(rgba16f, binding = 2) writeonly uniform image2D outputImage;\n"
                    + "uniform vec2 boxSize;\n"
                    + "uniform int bits;\n"
                    + "void main()\n"
                    + "{\n"
                    + "    ivec2 id = ivec2(gl_GlobalInvocationID.xy);\n"
                    + "    vec4 outPix = vec4(0, 0, 0, 0);\n"
                    + "    vec2 idf = vec2(id);\n"
                    + "    vec2 coord = vec2(idf.x * boxSize.x + 0.5 * boxSize.x - 0.5, idf.y * boxSize.y + 0.5 * boxSize.y - 0.5);\n"
                    + "    vec2 posFloor = floor(coord);\n"
                    + "    vec2 posFract = coord - posFloor; \n"
                    + "    ivec2 posFloorI = ivec2(posFloor); \n"
                    + "     vec4 a, b; \n"
                    + "     if (bits == 16) { \n"
                    + "        a = mix(imageLoad(inputImage16, posFloorI + ivec2(0, 0)), imageLoad(inputImage16, posFloorI + ivec2(1, 0)), posFract.x);\n"
                    + "        b = mix(imageLoad(inputImage16, posFloorI + ivec2(0, 1)), imageLoad(inputImage16, posFloorI + ivec2(1, 1)), posFract.x);\n"
                    + "    } else {\n"
                    + "        a = mix(imageLoad(inputImage8, posFloorI + ivec2(0, 0)), imageLoad(inputImage8, posFloorI + ivec2(1, 0)), posFract.x);\n"
                    + "        b = mix(imageLoad(inputImage8, posFloorI + ivec2(0, 1)), imageLoad(inputImage8, posFloorI + ivec2(1, 1)), posFract.x);\n"
                    + "    }\n"
                    + "    outPix = mix(a, b, posFract.y); \n"
                    + "    imageStore(outputImage, id, outPix); \n"
                    + "}\n";

    /**
     * The input format decides both the bits value and the binding unit, so the shader reads from
     * the image unit that was actually bound.
     */
    public void dispatchResize(int inputTex, int inputWidth, int inputHeight, int outputTexture, int outputWidth, int outputHeight) {

        int inputformat = GlErrorChecker.getTextureFormat(inputTex);

        // This is float division, so an output size of zero gives Infinity or NaN here instead of
        // throwing.
        GLES31.glUniform2f(boxSizeLocation, (float) inputWidth / (float) outputWidth, (float) inputHeight / (float) outputHeight);

        if (inputformat == GLES31.GL_RGBA16F) {
            GLES31.glUniform1i(bitsLocation, 16);
            GLES31.glBindImageTexture(1, inputTex, 0, false, 0, GLES31.GL_READ_ONLY, GLES31.GL_RGBA16F);
        } else { // RGBA8
            GLES31.glUniform1i(bitsLocation, 8);
            GLES31.glBindImageTexture(0, inputTex, 0, false, 0, GLES31.GL_READ_ONLY, GLES31.GL_RGBA8);
        }

        // The output is always bound write-only as RGBA16F to match the shader's outputImage
        // declaration, so the destination texture must have that format.
        GLES31.glBindImageTexture(2, outputTexture, 0, false, 0, GLES31.GL_WRITE_ONLY, GLES31.GL_RGBA16F);

        // Group counts round up to cover the whole output. A width of 1000 gives (1000+15)/16 = 63
        // groups, which spans 1008 columns, so the last column of groups has invocations past the
        // right edge.
        super.dispatch(
                (outputWidth + 15) / 16,
                (outputHeight + 7) / 8,
                1
        );
    }

    /**
     * Must run before dispatchResize, because until then both location fields keep their default
     * of 0.
     */
    @Override
    public void initUniforms() {

        boxSizeLocation = GLES31.glGetUniformLocation(program, "boxSize");
        GlErrorChecker.checkLocation(boxSizeLocation, "boxSize");

        bitsLocation = GLES31.glGetUniformLocation(program, "bits");
        GlErrorChecker.checkLocation(bitsLocation, "bits");
    }
}
