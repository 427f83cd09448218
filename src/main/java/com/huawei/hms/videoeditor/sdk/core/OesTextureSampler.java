/*
 * Shader snippet that reads the current pixel from an external OES texture named oesTex into rgba.
 */
package com.huawei.hms.videoeditor.sdk.core;

import com.huawei.hms.videoeditor.sdk.effect.scriptable.ShaderUniform;

import java.util.HashMap;

public class OesTextureSampler extends ShaderSnippet {
    @Override
    public HashMap<String, ShaderUniform.Type> getUniformSamplers() {
        // Puts oesTex into the inherited uniformTypes map and returns that same map; repeated
        // calls overwrite the same key.
        uniformTypes.put("oesTex", TextureTypes.TEXTURE_OES);
        return uniformTypes;
    }

    @Override
    public String getUniformDeclaration() {
        return "uniform samplerExternalOES oesTex;\n";
    }

    @Override
    public String getShaderBody() {
        return "rgba = texture(oesTex, vTextureCoord);\n";
    }

    @Override
    public String getName() {
        return "SampleOesTexture";
    }
}
