/*
 * Parcelable carrying one frame as a Bitmap plus a long presentation timestamp. Both are written
 * as tagged fields inside an object header so the reading constructor can find them by id.
 * Instances can also be built directly with both values, or empty with null and 0.
 */
package com.huawei.hms.videoeditor.ai.faceprivacy.common;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.videoeditor.ai.base.AbstractSafeParcelable;
import com.huawei.hms.videoeditor.ai.base.ParcelReader;
import com.huawei.hms.videoeditor.ai.base.ParcelWriter;

public class FacePrivacyFrameParcel extends AbstractSafeParcelable {

    /**
     * Android uses CREATOR to rebuild instances from a Parcel through the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<FacePrivacyFrameParcel> CREATOR =
        new Parcelable.Creator<FacePrivacyFrameParcel>() {
            @Override
            public FacePrivacyFrameParcel createFromParcel(Parcel parcel) {
                return new FacePrivacyFrameParcel(parcel);
            }

            @Override
            public FacePrivacyFrameParcel[] newArray(int size) {
                return new FacePrivacyFrameParcel[size];
            }
        };
    public Bitmap bitmap;
    public long presentationTimeUs;

    public FacePrivacyFrameParcel() {
    }

    public FacePrivacyFrameParcel(Bitmap bitmap, long presentationTimeUs) {
        this.bitmap = bitmap;
        this.presentationTimeUs = presentationTimeUs;
    }

    /**
     * Reads field 2 as the bitmap and field 3 as the timestamp, falling back to null and 0 when a
     * field is absent.
     */
    protected FacePrivacyFrameParcel(Parcel parcel) {
        ParcelReader reader = new ParcelReader(parcel);
        this.bitmap = reader.readParcelable(2, Bitmap.CREATOR, null);
        this.presentationTimeUs = reader.readLong(3, 0L);
        reader.finish();
    }

    /**
     * Field ids 2 and 3 must stay in step with the reading constructor. finishObjectHeader(begin)
     * closes the header that beginObjectHeader opened.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ParcelWriter parcelWriter = new ParcelWriter(parcel);
        int begin = parcelWriter.beginObjectHeader();
        parcelWriter.writeParcelable(2, this.bitmap, flags, false);
        parcelWriter.writeLong(3, this.presentationTimeUs);
        parcelWriter.finishObjectHeader(begin);
    }
}
