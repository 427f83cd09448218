package com.huawei.hms.videoeditor.ai.imagetimelapse.common;

import android.graphics.Point;
import android.os.Bundle;

import java.util.List;

/**
 * Options of an image time-lapse call: the motion set by the user (type, frames per loop, sky and
 * water speed in pixels per frame and angle in degrees, curves, motion points) and the model folder.
 */
public class ImageTimeLapseOptionsParcel {
    public Bundle bundle;
    public int motionType;
    public int circleNum;
    public float skySpeed;
    public float skyAngle;
    public float waterSpeed;
    public float waterAngle;
    public List<Point> curves;
    public List<float[]> motionPoints;
    public String folderPath;

    public ImageTimeLapseOptionsParcel(Bundle bundle, int motionType, int circleNum, float skySpeed, float skyAngle,
        float waterSpeed, float waterAngle, List<Point> curves, List<float[]> motionPoints, String folderPath) {
        this.bundle = bundle;
        this.motionType = motionType;
        this.circleNum = circleNum;
        this.skySpeed = skySpeed;
        this.skyAngle = skyAngle;
        this.waterSpeed = waterSpeed;
        this.waterAngle = waterAngle;
        this.curves = curves;
        this.motionPoints = motionPoints;
        this.folderPath = folderPath;
    }
}
