/*
 * Carries one input frame to the segmentation service, in one of two forms: a Bitmap with a mask,
 * or a raw byte buffer with its width and height. Each constructor fills only its own fields and
 * leaves the others at null or 0. writeToParcel and the Parcel constructor move all five fields
 * under ids 1 to 5 through ParcelWriter and ParcelReader, and both methods must keep the same ids.
 */
package com.huawei.hms.videoeditor.ai.interactiveseg.common;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.videoeditor.ai.base.AbstractSafeParcelable;
import com.huawei.hms.videoeditor.ai.base.ParcelReader;
import com.huawei.hms.videoeditor.ai.base.ParcelWriter;

/**
 * Interactive segmentation.
 **/
public class InteractiveSegFrameParcel extends AbstractSafeParcelable {
    /**
     * Used by Stub.onTransact to rebuild the frame argument of process, memorize and segment.
     */
    public static final Parcelable.Creator<InteractiveSegFrameParcel> CREATOR = new Parcelable.Creator<InteractiveSegFrameParcel>() {
        @Override
        public InteractiveSegFrameParcel createFromParcel(Parcel parcel) {
            return new InteractiveSegFrameParcel(parcel);
        }

        @Override
        public InteractiveSegFrameParcel[] newArray(int size) {
            return new InteractiveSegFrameParcel[size];
        }
    };

    public Bitmap bitmap;

    public byte[] byteBuffer;

    public byte[] mask;

    public int width;

    public int height;

    public InteractiveSegFrameParcel(Bitmap bitmap, byte[] mask) {
        this.bitmap = bitmap;
        this.mask = mask;
    }

    /**
     * Width and height describe the buffer, but nothing here checks them against bdata.length.
     */
    public InteractiveSegFrameParcel(byte[] bdata, int width, int height) {
        this.byteBuffer = bdata;
        this.width = width;
        this.height = height;
    }

    /**
     * Each field is read by its id with a fallback: null for the bitmap and byte arrays, 0 for
     * width and height. A field missing from the parcel takes that fallback.
     */
    protected InteractiveSegFrameParcel(Parcel in) {
        ParcelReader reader = new ParcelReader(in);
        this.bitmap = reader.readParcelable(1, Bitmap.CREATOR, null);
        this.byteBuffer = reader.createByteArray(2, null);
        this.mask = reader.createByteArray(3, null);
        this.width = reader.readInt(4, 0);
        this.height = reader.readInt(5, 0);
        reader.finish();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelWriter writer = new ParcelWriter(dest);
        // The value returned here is passed back to finishObjectHeader after the fields are
        // written.
        int header = writer.beginObjectHeader();
        writer.writeParcelable(1, this.bitmap, flags, false);
        writer.writeByteArray(2, this.byteBuffer, false);
        writer.writeByteArray(3, this.mask, false);
        // Width and height are always written, including as 0 for a frame built from a Bitmap.
        writer.writeInt(4, this.width);
        writer.writeInt(5, this.height);
        writer.finishObjectHeader(header);
    }
}
