/*
 * Emits a shader statement that assigns a fixed luminance value, and names the snippet after that
 * value.
 */
package com.huawei.hms.videoeditor.sdk.core;

import java.util.Locale;

public class LuminanceFilter extends ShaderSnippet {
    private float luminance = 100.0f;

    public LuminanceFilter(float luminance) {
        this.luminance = luminance;
    }

    @Override
    public String getShaderBody() {
        // Locale.US keeps a dot as the decimal separator, as GLSL requires; 100 becomes
        // 100.000000.
        return String.format(Locale.US, "luminance = %f;\n", luminance);
    }

    @Override
    public String getName() {
        return String.format(Locale.US, "SetLuminance%f", luminance);
    }
}
