// Stand-in for the dynamic feature loader com.huawei.hms.feature.dynamic, not served by any registry.
// No module host is installed here: every module is present only in the app itself (local version 1, no
// remote version), so the SDK's policies load each creator from the app's own class loader.
package com.huawei.hms.feature.dynamic;

import android.content.Context;
import android.os.Bundle;

public final class DynamicModule {
    public static final int PREFER_REMOTE = 1;

    private final Context moduleContext;

    private DynamicModule(Context moduleContext) {
        this.moduleContext = moduleContext;
    }

    public static int getLocalVersion(Context context, String moduleName) {
        return 1;
    }

    public static int getRemoteVersion(Context context, String moduleName) throws LoadingException {
        return 0;
    }

    public static DynamicModule load(Context context, int policy, String moduleName) throws LoadingException {
        Bundle bundle = new Bundle();
        bundle.putString("module", moduleName);
        throw new LoadingException("No remote module " + moduleName, bundle);
    }

    public Context getModuleContext() {
        return moduleContext;
    }

    public static class LoadingException extends Exception {
        private final Bundle bundle;

        public LoadingException(String message, Bundle bundle) {
            super(message);
            this.bundle = bundle;
        }

        public Bundle getBundle() {
            return bundle;
        }
    }
}
