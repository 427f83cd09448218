/*
 * Holds one image frame and its editing inputs so the frame can cross a binder boundary. It
 * carries raw bytes and their width, height, rotation and format, an angle, a main bitmap and a
 * content bitmap, filter bytes and a filter mode. writeToParcel writes every field under a numeric
 * id from 2 to 11 inside an object header, and the Parcel constructor reads the same ids back.
 */
package com.huawei.hms.videoeditor.ai.imageedit.common;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.videoeditor.ai.base.AbstractSafeParcelable;
import com.huawei.hms.videoeditor.ai.base.ParcelReader;
import com.huawei.hms.videoeditor.ai.base.ParcelWriter;

public class ImageEditFrameParcel extends AbstractSafeParcelable {
    public byte[] bytes;

    public int width;

    public int height;

    public int rotation;

    public int format;

    /**
     * Leaves every field at its Java default: null arrays and bitmaps, and zero numbers.
     */
    public ImageEditFrameParcel() {
    }

    public float degree;

    public Bitmap bitmap;

    public Bitmap contentBitmap;

    public byte[] filterBytes;

    public int filterMode;


    /**
     * Arrays and bitmaps are stored by reference, so later changes through the caller's references
     * show up in this parcel.
     */
    public ImageEditFrameParcel(byte[] bytes, int width, int height, int rotation, int format, float degree,
        Bitmap bitmap, Bitmap contentBitmap, byte[] filterBytes,
        int filterMode) {
        this.bytes = bytes;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.format = format;
        this.degree = degree;
        this.bitmap = bitmap;
        this.contentBitmap = contentBitmap;
        this.filterBytes = filterBytes;
        this.filterMode = filterMode;
    }

    /**
     * Each id and type here must match the one written in writeToParcel. The second argument to
     * each read is the fallback value passed to the reader.
     */
    protected ImageEditFrameParcel(Parcel in) {
        ParcelReader safeParcelReader = new ParcelReader(in);
        bytes = safeParcelReader.createByteArray(2, null);
        width = safeParcelReader.readInt(3, 0);
        height = safeParcelReader.readInt(4, 0);
        rotation = safeParcelReader.readInt(5, 0);
        format = safeParcelReader.readInt(6, 0);
        degree = safeParcelReader.readFloat(7, 0.0f);
        bitmap = safeParcelReader.readParcelable(8, Bitmap.CREATOR, null);
        contentBitmap = safeParcelReader.readParcelable(9, Bitmap.CREATOR, null);
        filterBytes = safeParcelReader.createByteArray(10, null);
        filterMode = safeParcelReader.readInt(11, 0);
        // finish is called only after the last field has been read.
        safeParcelReader.finish();
    }


    /**
     * onTransact in IRemoteImageEditDelegate uses this creator to rebuild a frame whose presence
     * flag is non-zero.
     */
    public static final Parcelable.Creator<ImageEditFrameParcel> CREATOR = new Parcelable.Creator<ImageEditFrameParcel>() {
        @Override
        public ImageEditFrameParcel createFromParcel(Parcel in) {
            return new ImageEditFrameParcel(in);
        }

        @Override
        public ImageEditFrameParcel[] newArray(int size) {
            return new ImageEditFrameParcel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelWriter safeParcelWriter = new ParcelWriter(dest);
        // The header position returned here is passed back to finishObjectHeader after the last
        // field, so that the fields are enclosed in one object.
        int header = safeParcelWriter.beginObjectHeader();
        safeParcelWriter.writeByteArray(2, bytes, false);
        safeParcelWriter.writeInt(3, width);
        safeParcelWriter.writeInt(4, height);
        safeParcelWriter.writeInt(5, rotation);
        safeParcelWriter.writeInt(6, format);
        safeParcelWriter.writeFloat(7, degree);
        // Both bitmaps are written with the flags the caller passed in, while the other fields
        // ignore those flags.
        safeParcelWriter.writeParcelable(8, bitmap, flags, false);
        safeParcelWriter.writeParcelable(9, contentBitmap, flags, false);
        safeParcelWriter.writeByteArray(10, filterBytes, false);
        safeParcelWriter.writeInt(11, filterMode);
        safeParcelWriter.finishObjectHeader(header);
    }
}
