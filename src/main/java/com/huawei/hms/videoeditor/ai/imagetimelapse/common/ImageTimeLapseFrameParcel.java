package com.huawei.hms.videoeditor.ai.imagetimelapse.common;

import android.graphics.Bitmap;

/**
 * The picture to animate; isNewBitmap asks for its sky and water to be found first.
 */
public class ImageTimeLapseFrameParcel {
    public Bitmap srcBitmap;
    public boolean isNewBitmap;
}
