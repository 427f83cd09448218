/*
 * Picks the local context on a tie and loads the remote module only when its version is strictly
 * higher.
 */
package com.huawei.hms.videoeditor.ai.dynamic.policy;

import android.content.Context;

import com.huawei.hms.feature.dynamic.DynamicModule;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;

public class PreferHighestOrLocal extends AbstractContextPolicy {
    private static final String TAG = PreferHighestOrLocal.class.getSimpleName();

    @Override
    public Context getPolicyContext(Context byRelative, String moduleName) {
        int localVer = getLocalVersion(byRelative, moduleName);
        int remoteVer = getRemoteVersion(byRelative, moduleName);

        // For example local 3 and remote 3 returns the local context without loading anything.
        if(localVer > 0 && localVer >= remoteVer) {
            return byRelative;
        }

        // For example local 2 and remote 5 tries the remote load; a failed load falls through to
        // the local check below.
        if(remoteVer > 0 && remoteVer > localVer) {
            try {
                return DynamicModule.load(byRelative, DynamicModule.PREFER_REMOTE, moduleName).getModuleContext();
            } catch(Exception e) {
                SmartLog.e(TAG, "getDynamicContext Exception e: "+ e);
            }
        }

        if(localVer > 0) {
            return byRelative;
        }

        // Reached only when no local version exists and the remote load was skipped or failed.
        return null;
    }
}
