package com.huawei.hms.videoeditor.sdk.core;

import com.huawei.hms.videoeditor.sdk.effect.scriptable.ShaderUniform;

/**
 * The alias constants hold the same enum values as their originals, so comparing with == matches
 * either name.
 */
public class TextureTypes {
    public static final ShaderUniform.Type TEXTURE_OES = ShaderUniform.Type.TEXTUREOES;

    public static final ShaderUniform.Type TEXTURE_2D = ShaderUniform.Type.TEXTURE;

    public static final ShaderUniform.Type TEXTURE_2D_ALIAS = TEXTURE_2D;

    public static final ShaderUniform.Type FLOAT_TYPE = ShaderUniform.Type.FLOAT;

    public static final ShaderUniform.Type FLOAT_ALIAS = FLOAT_TYPE;

    public static final ShaderUniform.Type FLOAT_ALIAS_2 = FLOAT_ALIAS;
}
