package com.huawei.hms.videoeditor.ai.humantracking.common;

import android.graphics.Point;

import com.huawei.hms.videoeditor.ai.base.BaseFrameParcel;

import java.util.List;

/**
 * A frame for human tracking: the base frame (size, format, rotation, NV21 bytes, bitmap) plus the
 * points that pick the person on pre-detection.
 */
public class HumanTrackingFrameParcel extends BaseFrameParcel {
    public List<Point> point;
}
