/*
 * Carries the hair dye settings to the engine. writeToParcel lays them out as a safe-parcelable
 * object whose fields are tagged by number, so the writer and any reader must agree on ids 2 to 7
 * and their types.
 */
package com.huawei.hms.videoeditor.ai.hairdyeing.common;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;

import com.huawei.hms.videoeditor.ai.base.AbstractSafeParcelable;
import com.huawei.hms.videoeditor.ai.base.ParcelWriter;

/**
 * Options of the hair dye engine: degree 0..100, the colour picture, mode 0 = image, 1 = video,
 * whether the colour changed since the last video frame, and the model folder.
 */
public class HairDyeOptionsParcel extends AbstractSafeParcelable {
    public Bundle bundle;
    public int degree;
    public Bitmap colorBitmap;
    public int imageVideoMode;
    public boolean isChangeColorBitmap;
    public String folderPath;

    public HairDyeOptionsParcel(Bundle bundle, int degree, Bitmap colorBitmap, int imageVideoMode,
        boolean isChangeColorBitmap, String folderPath) {
        this.bundle = bundle;
        this.degree = degree;
        this.colorBitmap = colorBitmap;
        this.imageVideoMode = imageVideoMode;
        this.isChangeColorBitmap = isChangeColorBitmap;
        this.folderPath = folderPath;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ParcelWriter writer = new ParcelWriter(parcel);
        // The position returned here is handed back to finishObjectHeader to close the object, so
        // every field write has to sit between the two calls.
        int begin = writer.beginObjectHeader();
        // Field ids start at 2; changing an id or a field's type breaks a reader built for this
        // layout.
        writer.writeBundle(2, bundle, true);
        writer.writeInt(3, degree);
        writer.writeParcelable(4, colorBitmap, flags, false);
        writer.writeInt(5, imageVideoMode);
        writer.writeBoolean(6, isChangeColorBitmap);
        writer.writeString(7, folderPath, false);
        writer.finishObjectHeader(begin);
    }
}
