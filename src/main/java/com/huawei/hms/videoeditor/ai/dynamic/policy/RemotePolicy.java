/*
 * Resolves only to a remote module context, with no local fallback.
 */
package com.huawei.hms.videoeditor.ai.dynamic.policy;

import android.content.Context;

import com.huawei.hms.feature.dynamic.DynamicModule;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;

public class RemotePolicy extends AbstractContextPolicy {
    private static final String TAG = RemotePolicy.class.getSimpleName();

    @Override
    public Context getPolicyContext(Context byRelative, String moduleName) {
        int remoteVer = getRemoteVersion(byRelative, moduleName);
        // A remote version of 0 or -1, the latter when reading it failed, skips the load and
        // returns null.
        if(remoteVer <= 0) {
            return null;
        }

        Context result = null;

        try {
            result = DynamicModule.load(byRelative, DynamicModule.PREFER_REMOTE, moduleName).getModuleContext();
        } catch(Exception e) {
            SmartLog.e(TAG, "getDynamicContext Exception e: "+ e);
        }

        // Null here means the remote load threw.
        return result;
    }
}
