/*
 * One detected face: an id, a confidence and a box given by minx, miny, maxx, maxy, plus optional
 * feature and angle arrays, a face bitmap, extra ids and a count. Only id, the four box edges and
 * conf cross a Parcel, as fields 2 to 7. After a round trip, feature, angle and faceImg are null,
 * extIds is empty and count is 1. The array setters store copies, while getFeature and the public
 * fields hand out the stored objects.
 */
package com.huawei.hms.videoeditor.ai.faceprivacy.common;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.videoeditor.ai.base.AbstractSafeParcelable;
import com.huawei.hms.videoeditor.ai.base.ParcelReader;
import com.huawei.hms.videoeditor.ai.base.ParcelWriter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FacePrivacyParcel extends AbstractSafeParcelable {

    public static final Parcelable.Creator<FacePrivacyParcel> CREATOR = new Parcelable.Creator<FacePrivacyParcel>() {
        @Override
        public FacePrivacyParcel createFromParcel(Parcel parcel) {
            return new FacePrivacyParcel(parcel);
        }

        @Override
        public FacePrivacyParcel[] newArray(int size) {
            return new FacePrivacyParcel[size];
        }
    };
    public float conf;
    public float[] feature;
    public float[] angle;
    public int id;
    /**
     * Each instance starts with its own empty list, including ones rebuilt from a Parcel.
     */
    public List<Integer> extIds = new ArrayList<>();
    public float minx;
    public float miny;
    public float maxx;
    public float maxy;
    public Bitmap faceImg;
    /**
     * count starts at 1 for every new entry and is not carried through a Parcel.
     */
    public int count = 1;

    public FacePrivacyParcel(int id, float conf, float minx, float miny, float maxx, float maxy) {
        this.id = id;
        this.minx = minx;
        this.miny = miny;
        this.maxx = maxx;
        this.maxy = maxy;
        this.conf = conf;
    }

    /**
     * Field ids 2 to 7 map to id, minx, miny, maxx, maxy and conf; each defaults to 0 when absent.
     */
    public FacePrivacyParcel(Parcel parcel) {
        ParcelReader reader = new ParcelReader(parcel);
        this.id = reader.readInt(2, 0);
        this.minx = reader.readFloat(3, 0.0f);
        this.miny = reader.readFloat(4, 0.0f);
        this.maxx = reader.readFloat(5, 0.0f);
        this.maxy = reader.readFloat(6, 0.0f);
        this.conf = reader.readFloat(7, 0.0f);
        reader.finish();
    }

    /**
     * Writes the same six fields under the ids the Parcel constructor reads; changing an id on one
     * side alone breaks the round trip.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ParcelWriter parcelWriter = new ParcelWriter(parcel);
        int begin = parcelWriter.beginObjectHeader();
        parcelWriter.writeInt(2, this.id);
        parcelWriter.writeFloat(3, this.minx);
        parcelWriter.writeFloat(4, this.miny);
        parcelWriter.writeFloat(5, this.maxx);
        parcelWriter.writeFloat(6, this.maxy);
        parcelWriter.writeFloat(7, this.conf);
        parcelWriter.finishObjectHeader(begin);
    }

    public Bitmap getFaceImg() {
        return faceImg;
    }

    public void setFaceImg(Bitmap faceImg) {
        this.faceImg = faceImg;
    }

    /**
     * Returns a new four-element array ordered minx, miny, maxx, maxy, so changing it leaves the
     * box unchanged.
     */
    public float[] getFaceBox() {
        float[] boxes = new float[4];
        boxes[0] = minx;
        boxes[1] = miny;
        boxes[2] = maxx;
        boxes[3] = maxy;

        return boxes;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Stores a copy, so the caller may reuse its array afterwards.
     */
    public void setFaceFeature(float[] feature) {
        this.feature = Arrays.copyOf(feature, feature.length);
    }

    public float[] getFeature() {
        return this.feature;
    }

    public void setFaceAngle(float[] angle) {
        this.angle = Arrays.copyOf(angle, angle.length);
    }

    public void addExtId(int extId) {
        extIds.add(extId);
    }

    /**
     * A null or empty list is ignored; otherwise the ids are appended in order, duplicates
     * included.
     */
    public void addExtIds(List<Integer> extIds) {
        if (extIds == null || extIds.isEmpty()) {
            return;
        }
        this.extIds.addAll(extIds);
    }

    public int getCount() {
        return this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
