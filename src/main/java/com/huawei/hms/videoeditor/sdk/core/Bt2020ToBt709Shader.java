/*
 * Supplies a GLSL snippet that multiplies a pixel's rgb by a constant 3x3 matrix and clamps each
 * channel to 0..1; the body applies it in place, leaving alpha unchanged.
 */
package com.huawei.hms.videoeditor.sdk.core;

public class Bt2020ToBt709Shader extends ShaderSnippet {
    @Override
    public String getShaderSource() {
        // GLSL mat3 takes its nine values column by column, so the first three numbers form the
        // first column, not the first row.
        return "vec3 Bt2020ToBt709(vec3 rgb) {\n"
                        + "    const mat3 matrix = mat3(1.660491, -0.124551, -0.018151, -0.587641, 1.132900, -0.100579, -0.072850, -0.008349, 1.118730);\n"
                        + "    return clamp(matrix * rgb, 0.0, 1.0);\n"
                        + "}\n";
    }

    @Override
    public String getShaderBody() {
        return "rgba.rgb = Bt2020ToBt709(rgba.rgb);\n";
    }

    @Override
    public String getName() {
        return "RgbBt2020ToBt709";
    }
}
