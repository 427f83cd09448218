/*
 * Parcelable pairing a Bundle of options with a folder path. Both travel as fields 2 and 3 inside
 * an object header, and the Parcel constructor reads them back by the same ids.
 */
package com.huawei.hms.videoeditor.ai.faceprivacy.common;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.videoeditor.ai.base.AbstractSafeParcelable;
import com.huawei.hms.videoeditor.ai.base.ParcelReader;
import com.huawei.hms.videoeditor.ai.base.ParcelWriter;

public class FacePrivacyOptionsParcel extends AbstractSafeParcelable {

    public static final Parcelable.Creator<FacePrivacyOptionsParcel> CREATOR =
        new Parcelable.Creator<FacePrivacyOptionsParcel>() {
            @Override
            public FacePrivacyOptionsParcel createFromParcel(Parcel parcel) {
                return new FacePrivacyOptionsParcel(parcel);
            }

            @Override
            public FacePrivacyOptionsParcel[] newArray(int size) {
                return new FacePrivacyOptionsParcel[size];
            }
        };

    public Bundle bundle;
    public String folderPath;

    public FacePrivacyOptionsParcel(Bundle bundle, String folderPath) {
        this.bundle = bundle;
        this.folderPath = folderPath;
    }

    /**
     * An absent field comes back as null, and the ids must match writeToParcel.
     */
    public FacePrivacyOptionsParcel(Parcel parcel) {
        ParcelReader reader = new ParcelReader(parcel);
        this.bundle = reader.readBundle(2, null);
        this.folderPath = reader.createString(3, null);
        reader.finish();
    }

    /**
     * bundle and folderPath go out with different final boolean arguments, true and false, but
     * both use the ids the Parcel constructor reads.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ParcelWriter parcelWriter = new ParcelWriter(parcel);
        int begin = parcelWriter.beginObjectHeader();
        parcelWriter.writeBundle(2, this.bundle, true);
        parcelWriter.writeString(3, this.folderPath, false);
        parcelWriter.finishObjectHeader(begin);
    }
}
