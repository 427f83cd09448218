package com.huawei.hms.videoeditor.ai.dynamic.policy;

import android.content.Context;

/**
 * Chooses the context a module is loaded from; the implementations return null when nothing is
 * usable.
 */
public interface IContextPolicy {
    /**
     * get dynamic context
     * @param byRelative context
     * @param moduleName module name
     * @return the dynamic context
     */
    Context getDynamicContext(Context byRelative, String moduleName);
}
