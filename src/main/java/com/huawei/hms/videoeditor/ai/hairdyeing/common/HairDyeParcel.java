/*
 * Wraps the dyed bitmap the engine returns and writes it as a single tagged field, id 2, inside a
 * safe-parcelable object header.
 */
package com.huawei.hms.videoeditor.ai.hairdyeing.common;

import android.graphics.Bitmap;
import android.os.Parcel;

import com.huawei.hms.videoeditor.ai.base.AbstractSafeParcelable;
import com.huawei.hms.videoeditor.ai.base.ParcelWriter;

/**
 * One result of the hair dye engine: the dyed picture.
 */
public class HairDyeParcel extends AbstractSafeParcelable {
    public Bitmap bitmap;

    public HairDyeParcel(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ParcelWriter writer = new ParcelWriter(parcel);
        // The position from beginObjectHeader goes back to finishObjectHeader to close the object.
        int begin = writer.beginObjectHeader();
        writer.writeParcelable(2, bitmap, flags, false);
        writer.finishObjectHeader(begin);
    }
}
