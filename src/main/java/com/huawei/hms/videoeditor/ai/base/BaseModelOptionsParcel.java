/*
 * Model options object with no fields of its own. writeToParcel writes only an empty object
 * header, and the Parcel constructor, reached through CREATOR, opens a reader on that object and
 * finishes it.
 */
package com.huawei.hms.videoeditor.ai.base;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseModelOptionsParcel implements Parcelable {

    /**
     * Parcelable.Creator
     */
    public static final Creator<BaseModelOptionsParcel> CREATOR = new Creator<BaseModelOptionsParcel>() {
        @Override
        public BaseModelOptionsParcel createFromParcel(Parcel in) {
            return new BaseModelOptionsParcel(in);
        }

        @Override
        public BaseModelOptionsParcel[] newArray(int size) {
            return new BaseModelOptionsParcel[size];
        }
    };

    public BaseModelOptionsParcel() {

    }

    protected BaseModelOptionsParcel(Parcel in) {
        // Opens and finishes a reader even though there is nothing to read, mirroring the empty
        // header pair in writeToParcel.
        new ParcelReader(in).finish();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelWriter writer = new ParcelWriter(dest);
        int header = writer.beginObjectHeader();
        writer.finishObjectHeader(header);
    }
}
