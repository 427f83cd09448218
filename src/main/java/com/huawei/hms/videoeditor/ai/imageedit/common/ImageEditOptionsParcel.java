/*
 * Carries analyzer options across a binder boundary: a Bundle, an analyzer mode, a filter mode, a
 * texture id, filter bytes, a size, an angle and a folder path. writeToParcel writes each field
 * under a numeric id from 2 to 10 inside an object header, and the Parcel constructor reads those
 * ids back in the same order. Instances are passed to both initialize and detect of
 * IRemoteImageEditDelegate.
 */
package com.huawei.hms.videoeditor.ai.imageedit.common;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.videoeditor.ai.base.AbstractSafeParcelable;
import com.huawei.hms.videoeditor.ai.base.ParcelReader;
import com.huawei.hms.videoeditor.ai.base.ParcelWriter;

public class ImageEditOptionsParcel extends AbstractSafeParcelable {
    public Bundle bundle;

    public int analyzerMode;

    public int filterMode;

    public int textureId;

    public byte[] filterBytes;

    public int width;

    public int height;

    public float degree;

    public String folderPath;


    /**
     * Sets only the bundle, the analyzer mode and the folder path. The filter mode, texture id,
     * size and angle stay 0, and the filter bytes stay null, until they are assigned directly.
     */
    public ImageEditOptionsParcel(Bundle bundle, int analyzerMode, String folderPath) {
        this.bundle = bundle;
        this.analyzerMode = analyzerMode;
        this.folderPath = folderPath;
    }

    /**
     * Constructor for <term>ImageEditOptionsParcel</term>
     *
     * @param in the instance of the Parcel
     *
     */
    public ImageEditOptionsParcel(Parcel in) {
        // Ids 2 to 10 and their types must stay in step with writeToParcel. The second argument to
        // each read is the fallback value passed to the reader.
        ParcelReader safeParcelReader = new ParcelReader(in);
        bundle = safeParcelReader.readBundle(2, null);
        analyzerMode = safeParcelReader.readInt(3, 0);
        filterMode = safeParcelReader.readInt(4, 0);
        textureId = safeParcelReader.readInt(5, 0);
        filterBytes = safeParcelReader.createByteArray(6, null);
        width = safeParcelReader.readInt(7, 0);
        height = safeParcelReader.readInt(8, 0);
        degree = safeParcelReader.readFloat(9, 0.0f);
        folderPath = safeParcelReader.createString(10, null);
        safeParcelReader.finish();
    }


    /**
     * Used by the delegate's onTransact to rebuild options whose presence flag is non-zero.
     */
    public static final Parcelable.Creator<ImageEditOptionsParcel> CREATOR = new Parcelable.Creator<ImageEditOptionsParcel>() {
        @Override
        public ImageEditOptionsParcel createFromParcel(Parcel in) {
            return new ImageEditOptionsParcel(in);
        }

        @Override
        public ImageEditOptionsParcel[] newArray(int size) {
            return new ImageEditOptionsParcel[size];
        }
    };

    /**
     * Writes a <term>ImageEditOptionsParcel</term> object to a Parcel.
     *
     * @param dest the Parcel in which the object is written
     * @param flags the flags used to write the object
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelWriter safeParcelWriter = new ParcelWriter(dest);
        int header = safeParcelWriter.beginObjectHeader();
        // The bundle is the only field written with true as the last argument; the byte array and
        // the string pass false.
        safeParcelWriter.writeBundle(2, bundle, true);
        safeParcelWriter.writeInt(3, analyzerMode);
        safeParcelWriter.writeInt(4, filterMode);
        safeParcelWriter.writeInt(5, textureId);
        safeParcelWriter.writeByteArray(6, filterBytes, false);
        safeParcelWriter.writeInt(7, width);
        safeParcelWriter.writeInt(8, height);
        safeParcelWriter.writeFloat(9, degree);
        safeParcelWriter.writeString(10, folderPath, false);
        safeParcelWriter.finishObjectHeader(header);
    }

}
