package com.huawei.hms.videoeditor.ai.common;

import android.util.SparseArray;

/**
 * Base of the ai analyzers: one frame in, results keyed by index out.
 */
public abstract class AIAnalyzer<T> {
    public abstract SparseArray<T> analyseFrame(AIFrame frame);
}
