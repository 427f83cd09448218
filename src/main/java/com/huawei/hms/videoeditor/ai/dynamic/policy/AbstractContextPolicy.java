/*
 * Base for context policies: getDynamicContext hands straight to the subclass's getPolicyContext,
 * and the version helpers let subclasses compare the local and remote versions of a module.
 */
package com.huawei.hms.videoeditor.ai.dynamic.policy;

import android.content.Context;

import com.huawei.hms.feature.dynamic.DynamicModule;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;

public abstract class AbstractContextPolicy implements IContextPolicy {
    private static final String TAG = AbstractContextPolicy.class.getSimpleName();

    @Override
    public Context getDynamicContext(Context byRelative, String moduleName) {
        return getPolicyContext(byRelative, moduleName);
    }

    public int getLocalVersion(Context byRelative, String moduleName) {
        return DynamicModule.getLocalVersion(byRelative, moduleName);
    }

    public int getRemoteVersion(Context byRelative, String moduleName) {
        int ver = -1;
        try {
            // Any exception while reading the remote version is logged and turned into -1, so
            // callers treat the remote module as absent.
            ver = DynamicModule.getRemoteVersion(byRelative, moduleName);
        } catch(Exception e) {
            SmartLog.e(TAG, "getRemoteVersion Exception e: "+ e);
        }

        return ver;
    }

    public abstract Context getPolicyContext(Context byRelative, String moduleName);
}
