/*
 * Shader snippet that reads the current pixel from a regular 2D texture named tex into rgba.
 */
package com.huawei.hms.videoeditor.sdk.core;

import com.huawei.hms.videoeditor.sdk.effect.scriptable.ShaderUniform;

import java.util.HashMap;

public class RgbaTextureSampler extends ShaderSnippet {
    @Override
    public HashMap<String, ShaderUniform.Type> getUniformSamplers() {
        // Registers tex in the inherited uniformTypes map and returns that map itself; calling
        // again overwrites the same key.
        uniformTypes.put("tex", TextureTypes.TEXTURE_2D);
        return uniformTypes;
    }

    @Override
    public String getUniformDeclaration() {
        return "uniform sampler2D tex;\n";
    }

    @Override
    public String getShaderBody() {
        return "rgba = texture(tex, vTextureCoord);\n";
    }

    @Override
    public String getName() {
        return "SampleRgbaTexture";
    }
}
