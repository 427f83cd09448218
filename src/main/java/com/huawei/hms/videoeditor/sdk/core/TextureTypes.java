/*
 * Gives short names to three ShaderUniform.Type values; the sampler snippets put these into their
 * uniform maps.
 */
package com.huawei.hms.videoeditor.sdk.core;

import com.huawei.hms.videoeditor.sdk.effect.scriptable.ShaderUniform;

/**
 * The uniform types the shader snippets declare.
 */
public class TextureTypes {
    public static final ShaderUniform.Type TEXTURE_OES = ShaderUniform.Type.TEXTUREOES;

    public static final ShaderUniform.Type TEXTURE_2D = ShaderUniform.Type.TEXTURE;

    public static final ShaderUniform.Type FLOAT_TYPE = ShaderUniform.Type.FLOAT;
}
