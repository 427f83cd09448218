/*
 * Uses the local context only when its version is strictly higher, otherwise tries the remote
 * module.
 */
package com.huawei.hms.videoeditor.ai.dynamic.policy;

import android.content.Context;

import com.huawei.hms.feature.dynamic.DynamicModule;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;

public class PreferHighestOrRemote extends AbstractContextPolicy {
    private static final String TAG = PreferHighestOrRemote.class.getSimpleName();

    @Override
    public Context getPolicyContext(Context byRelative, String moduleName) {
        int localVer = getLocalVersion(byRelative, moduleName);
        int remoteVer = getRemoteVersion(byRelative, moduleName);

        // On a tie, such as local 3 and remote 3, this fails and the remote load is tried.
        if(localVer > 0 && localVer > remoteVer) {
            return byRelative;
        }

        Context result = null;

        try {
            // Attempted even when the remote version is -1 or 0; if the load throws, a local
            // version above 0 is used instead, else null is returned.
            result = DynamicModule.load(byRelative, DynamicModule.PREFER_REMOTE, moduleName).getModuleContext();
        } catch(Exception e) {
            SmartLog.e(TAG, "getDynamicContext Exception e: "+ e);

            if(localVer > 0) {
                result = byRelative;
            }
        }

        return result;
    }
}
