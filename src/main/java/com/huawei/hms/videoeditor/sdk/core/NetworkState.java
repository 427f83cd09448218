/*
 * Reads once, on init, whether the active network is connected and keeps the answer for reads from
 * any thread; before init both flags are false.
 */
package com.huawei.hms.videoeditor.sdk.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether a network is connected, read from the system when init is called.
 */
class NetworkState {
    private volatile boolean ready;

    private volatile boolean available;

    void init() {
        ConnectivityManager manager =
            (ConnectivityManager) AppContextHolder.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        available = info != null && info.isConnected();
        // Set last: a reader that sees ready true, through volatile ordering, also sees the
        // available value written above.
        ready = true;
    }

    boolean isAvailable() {
        return available;
    }

    boolean isReady() {
        return ready;
    }
}
