/*
 * Sets up shared network state and the app context holder before network calls are made. A
 * NetworkState is created when the class loads, so isNetworkAvailable and isNetworkReady can
 * delegate to it at any time. initialize fills AppContextHolder and, when given an application
 * context, also initializes that state.
 */
package com.huawei.hms.videoeditor.sdk.core;

import android.content.Context;

import com.huawei.hms.network.NetworkKit;
import com.huawei.hms.videoeditor.common.network.http.ability.component.exception.InvalidContextException;

public final class NetworkInitializer {
    private static final int cpuCount = Runtime.getRuntime().availableProcessors();

    public static boolean isNetworkAvailable() {
        return networkState.isAvailable();
    }

    public static boolean isNetworkReady() {
        return networkState.isReady();
    }

    static NetworkState networkState;

    static {
        networkState = new NetworkState();
    }

    public static void initialize(Context context) {
        if (context == null) {
            throw new InvalidContextException("invalid app context, it is null...");
        }

        Context appContext = context.getApplicationContext();
        // Without an application context only the files-directory path is recorded, and
        // networkState.init() is skipped.
        if (appContext == null) {
            AppContextHolder.initWithPath(context.getFilesDir().getPath());
        } else {
            AppContextHolder.initWithContext(appContext);
            networkState.init();
        }
    }

    public static void initNetworkKit(Context context) {
        NetworkKit.init(context, new NetworkCallback());
    }
}
