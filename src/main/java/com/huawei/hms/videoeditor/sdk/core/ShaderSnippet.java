package com.huawei.hms.videoeditor.sdk.core;

import com.huawei.hms.videoeditor.sdk.effect.scriptable.ShaderUniform;

import java.util.HashMap;

/**
 * A piece of a fragment shader: its samplers and uniform declarations, the functions it adds
 * (getShaderSource), the lines it adds to main (getShaderBody) and its name.
 */
public abstract class ShaderSnippet {
    protected final HashMap<String, ShaderUniform.Type> uniformTypes = new HashMap<>();

    public HashMap<String, ShaderUniform.Type> getUniformSamplers() {
        return uniformTypes;
    }

    public String getUniformDeclaration() {
        return "";
    }

    public String getShaderSource() {
        return "";
    }

    public String getShaderBody() {
        return "";
    }

    public String getName() {
        return "";
    }
}
