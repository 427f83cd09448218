package com.huawei.hms.videoeditor.ai.common;

import android.content.Context;
import android.os.Bundle;

/**
 * The host app as the ai sdk sees it. The host calls initialize once with its context before it
 * asks any factory for an analyzer.
 */
public class AIApplication {
    private static AIApplication instance;

    private final Context appContext;

    private AIApplication(Context context) {
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
    }

    public static synchronized AIApplication initialize(Context context) {
        instance = new AIApplication(context);
        return instance;
    }

    public static synchronized AIApplication getInstance() {
        if (instance == null) {
            throw new IllegalStateException("AIApplication.initialize must be called first");
        }
        return instance;
    }

    public Context getAppContext() {
        return appContext;
    }

    public String getUniqueKey() {
        return appContext.getPackageName();
    }

    /**
     * A fresh bundle each call: callers add their own metadata to it.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("packageName", appContext.getPackageName());
        return bundle;
    }
}
