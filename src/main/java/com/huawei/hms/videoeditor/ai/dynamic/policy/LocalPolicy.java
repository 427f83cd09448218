/*
 * Always resolves to the given context itself, never loading a remote module.
 */
package com.huawei.hms.videoeditor.ai.dynamic.policy;

import android.content.Context;

public class LocalPolicy extends AbstractContextPolicy {
    @Override
    public Context getPolicyContext(Context byRelative, String moduleName) {
        return byRelative;
    }
}
