// Stand-in for the video-editor engine's scriptable-shader uniform: only its type names.
package com.huawei.hms.videoeditor.sdk.effect.scriptable;

public class ShaderUniform {
    public enum Type {
        TEXTUREOES, TEXTURE, FLOAT
    }
}
