// Stand-in for the platform's network library: initialisation only, which succeeds when given a context.
package com.huawei.hms.network;

import android.content.Context;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

public class NetworkKit {
    public abstract static class Callback {
        public abstract void onResult(boolean success);
    }

    public static Future<Boolean> init(Context context, Callback callback) {
        boolean ok = context != null;
        if (callback != null) {
            callback.onResult(ok);
        }
        return CompletableFuture.completedFuture(ok);
    }
}
