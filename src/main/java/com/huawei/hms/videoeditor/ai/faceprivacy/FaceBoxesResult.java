/*
 * Collects detected faces as FacePrivacyParcel entries in a list created on the first add, then
 * lets later steps attach angle and feature arrays to entries by face id. Before any add, the
 * count is 0 and lookups return null.
 */
package com.huawei.hms.videoeditor.ai.faceprivacy;

import com.huawei.hms.videoeditor.ai.faceprivacy.common.FacePrivacyParcel;

import java.util.ArrayList;

public class FaceBoxesResult {
    private ArrayList<FacePrivacyParcel> faceBoxesResult;

    public void addFaceBox(int faceId, float conf, float xMin, float yMin, float xMax, float yMax) {
        if (faceBoxesResult == null) {
            faceBoxesResult = new ArrayList<>();
        }
        FacePrivacyParcel facePrivacyParcel = new FacePrivacyParcel(faceId, conf, xMin, yMin, xMax, yMax);
        faceBoxesResult.add(facePrivacyParcel);
    }

    public int getBoxNumber() {
        if (faceBoxesResult == null) {
            return 0;
        }
        return faceBoxesResult.size();
    }

    /**
     * Returns null instead of throwing for a missing list or an index outside 0..size-1.
     */
    public FacePrivacyParcel getFaceBox(int idx) {
        if (faceBoxesResult == null || idx < 0 || idx >= faceBoxesResult.size()) {
            return null;
        }
        return faceBoxesResult.get(idx);
    }

    /**
     * Returns the live list, or null if nothing was added or set, so changes by the caller show
     * here.
     */
    public ArrayList<FacePrivacyParcel> getResult() {
        return faceBoxesResult;
    }

    /**
     * Every entry with a matching id gets its own copy of angles; no match changes nothing. The
     * list must already exist, created by addFaceBox or setFaceBoxes.
     */
    public void setFaceAngle(int faceId, float[] angles) {
        for (FacePrivacyParcel facePrivacyParcel : faceBoxesResult) {
            if (facePrivacyParcel.getId() == faceId) {
                facePrivacyParcel.setFaceAngle(angles);
            }
        }
    }

    /**
     * Replaces the list by reference; after a null argument getBoxNumber reports 0.
     */
    public void setFaceBoxes(ArrayList<FacePrivacyParcel> faceBoxes) {
        this.faceBoxesResult = faceBoxes;
    }

    public void setFaceFeature(int faceId, float[] features) {
        for (FacePrivacyParcel facePrivacyParcel : faceBoxesResult) {
            if (facePrivacyParcel.getId() == faceId) {
                facePrivacyParcel.setFaceFeature(features);
            }
        }
    }
}
