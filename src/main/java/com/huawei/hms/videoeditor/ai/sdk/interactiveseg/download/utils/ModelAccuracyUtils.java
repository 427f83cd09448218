package com.huawei.hms.videoeditor.ai.sdk.interactiveseg.download.utils;

import com.huawei.hms.videoeditor.ai.imageedit.download.utils.CpuPrecisionUtils;

public class ModelAccuracyUtils {
    /**
     * "f16" on the CPUs that run half-precision models, else "f32".
     */
    public static String getModelAccuracyLevel() {
        return CpuPrecisionUtils.getCpuPrecision();
    }
}
