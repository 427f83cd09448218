/*
 * Passes a single shader source string straight to GlProgram.
 */
package com.huawei.hms.videoeditor.sdk.core;

public abstract class SourceShaderProgram extends GlProgram {

    public SourceShaderProgram(String shaderSource) {
        super(shaderSource);
    }
}
