package com.huawei.hms.videoeditor.ai.hairdyeing.common;

import android.graphics.Point;

import com.huawei.hms.videoeditor.ai.base.BaseFrameParcel;

import java.util.List;

/**
 * A frame for the hair dye engine: the base frame fields plus the caller's points.
 */
public class HairDyeFrameParcel extends BaseFrameParcel {
    public List<Point> point;
}
