/*
 * Holds one segmentation result returned in the lists from process, memorize and segment: a byte
 * mask and an int state. Both are serialized under ids 1 and 2.
 */
package com.huawei.hms.videoeditor.ai.interactiveseg.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.videoeditor.ai.base.AbstractSafeParcelable;
import com.huawei.hms.videoeditor.ai.base.ParcelReader;
import com.huawei.hms.videoeditor.ai.base.ParcelWriter;

/**
 * Result of interactive segmentation.
 **/
public class InteractiveSegParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<InteractiveSegParcel> CREATOR = new Parcelable.Creator<InteractiveSegParcel>() {
        @Override
        public InteractiveSegParcel createFromParcel(Parcel parcel) {
            return new InteractiveSegParcel(parcel);
        }

        @Override
        public InteractiveSegParcel[] newArray(int size) {
            return new InteractiveSegParcel[size];
        }
    };

    public byte[] mask;

    /**
     * Read back as 0 when field 2 is absent from the parcel.
     */
    public int state;

    public InteractiveSegParcel(byte[] bin, int state) {
        this.mask = bin;
        this.state = state;
    }

    /**
     * Invoked through CREATOR by createTypedArrayList in Proxy for each list element. A missing
     * mask becomes null.
     */
    public InteractiveSegParcel(Parcel in) {
        ParcelReader reader = new ParcelReader(in);
        this.mask = reader.createByteArray(1, null);
        this.state = reader.readInt(2, 0);
        reader.finish();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelWriter writer = new ParcelWriter(dest);
        int header = writer.beginObjectHeader();
        // Field ids here must match those read by the Parcel constructor; otherwise the mask or
        // state would fall back to null or 0 on the receiving side.
        writer.writeByteArray(1, this.mask, false);
        writer.writeInt(2, this.state);
        writer.finishObjectHeader(header);
    }
}
