/*
 * Carries one video frame's width, height, bitmap, format, rotation and raw bytes across a Parcel.
 * writeToParcel writes each field under a numeric id, between a begun and a finished object
 * header. CREATOR rebuilds an instance through the Parcel constructor, which reads the same ids in
 * the same order and then finishes the reader.
 */
package com.huawei.hms.videoeditor.ai.base;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Entity class for storing frame data.
 */
public class BaseFrameParcel implements Parcelable {

    /**
     * Number of pixels in the horizontal direction.
     */
    public int width;

    /**
     * Number of pixels in the vertical direction.
     */
    public int height;

    /**
     * Frame image, in bitmap format.
     */
    public Bitmap bitmap;

    /**
     * Format of an image.
     */
    public int format;

    /**
     * Image rotation angle.
     */
    public int rotation;

    /**
     * Image byte array
     */
    public byte[] bytes;

    /**
     * Parcelable.Creator
     */
    public static final Creator<BaseFrameParcel> CREATOR = new Creator<BaseFrameParcel>() {
        @Override
        public BaseFrameParcel createFromParcel(Parcel in) {
            return new BaseFrameParcel(in);
        }

        @Override
        public BaseFrameParcel[] newArray(int size) {
            return new BaseFrameParcel[size];
        }
    };

    public BaseFrameParcel() {
    }

    /**
     * Reads the fields by the ids that writeToParcel uses, 2 to 7, so changing an id in one method
     * and not the other breaks the round trip.
     */
    protected BaseFrameParcel(Parcel in) {
        ParcelReader reader = new ParcelReader(in);
        this.width = reader.readInt(2, 0);
        this.height = reader.readInt(3, 0);
        this.bitmap = reader.readParcelable(4, Bitmap.CREATOR, null);
        this.format = reader.readInt(5, 0);
        this.rotation = reader.readInt(6, 0);
        this.bytes = reader.createByteArray(7, null);
        reader.finish();
    }

    @Override
    public int describeContents() {
        // Zero means the contents include no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelWriter writer = new ParcelWriter(dest);
        // The value from beginObjectHeader must be passed to finishObjectHeader after the last
        // field is written.
        int header = writer.beginObjectHeader();
        writer.writeInt(2, this.width);
        writer.writeInt(3, this.height);
        writer.writeParcelable(4, this.bitmap, flags, false);
        writer.writeInt(5, this.format);
        writer.writeInt(6, this.rotation);
        writer.writeByteArray(7,bytes,false);
        writer.finishObjectHeader(header);
    }
}
