package com.huawei.hms.videoeditor.ai.imageedit.common;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.videoeditor.ai.base.AbstractSafeParcelable;
import com.huawei.hms.videoeditor.ai.base.ParcelReader;
import com.huawei.hms.videoeditor.ai.base.ParcelWriter;

/**
 * One detect result: a bitmap, filter bytes and a success flag. The fields are final and cannot be
 * reassigned, but the contents of the byte array can still change.
 */
public class ImageEditParcel extends AbstractSafeParcelable {
    /**
     * Result bitmap
     */
    public final Bitmap bitmap;

    public final byte[] filterBytes;

    public final boolean isSuccess;

    /**
     * Creates an image edit result.
     *
     * @param bitmap result bitmap
     * @param filterBytes the filter data
     * @param isSuccess whether the edit succeeded
     */
    public ImageEditParcel(Bitmap bitmap, byte[] filterBytes, boolean isSuccess) {
        this.bitmap = bitmap;
        this.filterBytes = filterBytes;
        this.isSuccess = isSuccess;
    }

    /**
     * Constructor for <term>ImageEditParcel</term>
     *
     * @param in the instance of the Parcel
     *
     */
    public ImageEditParcel(Parcel in) {
        // Ids 2 to 4 must match those in writeToParcel. A change to an id or type on one side
        // breaks reading the result list.
        ParcelReader safeParcelReader = new ParcelReader(in);
        bitmap = safeParcelReader.readParcelable(2, Bitmap.CREATOR, null);
        filterBytes = safeParcelReader.createByteArray(3, null);
        isSuccess = safeParcelReader.readBoolean(4, false);
        safeParcelReader.finish();
    }


    /**
     * The Proxy passes this creator to createTypedArrayList to rebuild each element of the detect
     * reply.
     */
    public static final Parcelable.Creator<ImageEditParcel> CREATOR = new Parcelable.Creator<ImageEditParcel>() {
        @Override
        public ImageEditParcel createFromParcel(Parcel in) {
            return new ImageEditParcel(in);
        }

        @Override
        public ImageEditParcel[] newArray(int size) {
            return new ImageEditParcel[size];
        }
    };


    /**
     * Writes a <term>ImageEditParcel</term> object to a Parcel.
     *
     * @param dest the Parcel in which the object is written
     * @param flags the flags used to write the object
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelWriter safeParcelWriter = new ParcelWriter(dest);
        // All three fields must be written between beginObjectHeader and finishObjectHeader.
        int header = safeParcelWriter.beginObjectHeader();
        safeParcelWriter.writeParcelable(2, bitmap, flags, false);
        safeParcelWriter.writeByteArray(3, filterBytes, false);
        safeParcelWriter.writeBoolean(4, isSuccess);
        safeParcelWriter.finishObjectHeader(header);
    }

}
