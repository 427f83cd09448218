package com.huawei.hms.mlsdk.imageedit.i;

import android.content.Context;

import com.huawei.hms.mlsdk.imageedit.remote.RemoteOnDeviceImageEdit;

/**
 * The image edit module client under the name the model level lookup uses: b() is the instance,
 * a(context) prepares the module and c() reads its model level.
 */
public class e {
    private static final e INSTANCE = new e();

    public static e b() {
        return INSTANCE;
    }

    public void a(Context context) {
        RemoteOnDeviceImageEdit.getInstance().prepare(context);
    }

    public int c() {
        return RemoteOnDeviceImageEdit.getInstance().getModelLevel();
    }
}
