/*
 * Holds the configuration passed to initialize: a Bundle and a folder path string. The constructor
 * and writeToParcel use ids 1 and 2 through ParcelReader and ParcelWriter, and both must keep the
 * same ids.
 */
package com.huawei.hms.videoeditor.ai.interactiveseg.common;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.videoeditor.ai.base.AbstractSafeParcelable;
import com.huawei.hms.videoeditor.ai.base.ParcelReader;
import com.huawei.hms.videoeditor.ai.base.ParcelWriter;

/**
 * Interactive segmentation parameters.
 **/
public class InteractiveSegOptionsParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<InteractiveSegOptionsParcel> CREATOR = new Parcelable.Creator<InteractiveSegOptionsParcel>() {
        @Override
        public InteractiveSegOptionsParcel createFromParcel(Parcel parcel) {
            return new InteractiveSegOptionsParcel(parcel);
        }

        @Override
        public InteractiveSegOptionsParcel[] newArray(int size) {
            return new InteractiveSegOptionsParcel[size];
        }
    };

    public Bundle bundle;

    public String folderPath;

    public InteractiveSegOptionsParcel(Bundle bundle, String folderPath) {
        this.bundle = bundle;
        this.folderPath = folderPath;
    }

    /**
     * Invoked by CREATOR when Stub.onTransact unpacks the initialize argument. A field missing
     * from the parcel is left null.
     */
    public InteractiveSegOptionsParcel(Parcel in) {
        ParcelReader reader = new ParcelReader(in);
        this.bundle = reader.readBundle(1, null);
        this.folderPath = reader.createString(2, null);
        reader.finish();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelWriter writer = new ParcelWriter(dest);
        int header = writer.beginObjectHeader();
        writer.writeBundle(1, this.bundle, true);
        writer.writeString(2, this.folderPath, false);
        writer.finishObjectHeader(header);
    }
}
