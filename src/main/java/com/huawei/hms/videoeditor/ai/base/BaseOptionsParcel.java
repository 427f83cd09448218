/*
 * Options object with no fields. writeToParcel writes only a begun and finished object header, and
 * CREATOR rebuilds an instance through the Parcel constructor, which opens and finishes a reader
 * without reading any field.
 */
package com.huawei.hms.videoeditor.ai.base;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseOptionsParcel implements Parcelable {

    public static final Creator<BaseOptionsParcel> CREATOR = new Creator<BaseOptionsParcel>() {
        @Override
        public BaseOptionsParcel createFromParcel(Parcel in) {
            return new BaseOptionsParcel(in);
        }

        @Override
        public BaseOptionsParcel[] newArray(int size) {
            return new BaseOptionsParcel[size];
        }
    };

    public BaseOptionsParcel() {

    }

    protected BaseOptionsParcel(Parcel in) {
        new ParcelReader(in).finish();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelWriter writer = new ParcelWriter(dest);
        // The header value must be passed to finishObjectHeader even though no fields are written
        // in between.
        int header = writer.beginObjectHeader();
        writer.finishObjectHeader(header);
    }
}
