package com.huawei.hms.videoeditor.ai.base;

import android.os.Parcelable;

/**
 * Base of the sdk's parcels, which write their fields through ParcelWriter.
 */
public abstract class AbstractSafeParcelable implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
