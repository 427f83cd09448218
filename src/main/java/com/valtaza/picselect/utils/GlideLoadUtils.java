/*
 * Wraps Glide loads into an ImageView for a Uri image, a string image, and a video's first frame
 * as its cover. Any exception thrown synchronously by the Glide call chain, such as Glide.with on
 * a destroyed activity, is logged instead of thrown. Failures that happen later, during the
 * asynchronous load itself, are not caught here.
 */
package com.valtaza.picselect.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class GlideLoadUtils {

    public static void load(Context context, Uri image, ImageView imageView) {
        try {
            Glide.with(context)
                    .load(image)
                    .into(imageView);

        } catch (Exception e) {
            LogUtils.e("图片加载异常：" + e.toString());
        }

    }

    public static void load(Context context, String image, ImageView imageView) {

        try {
            Glide.with(context)
                    .load(image)
                    .into(imageView);

        } catch (Exception e) {
            LogUtils.e("图片加载异常：" + e.toString());
        }

    }


    public static void loadVideoCover(Context context, Uri videoPath, ImageView imageView) {

        // frame(0) asks Glide for the frame at time zero microseconds, which gives the first frame
        // as the cover.
        RequestOptions requestOptions = new RequestOptions().frame(0);
        try {
            Glide.with(context)
                    .load(videoPath)
                    .apply(requestOptions)
                    .into(imageView);

        } catch (Exception e) {
            LogUtils.e("视频封面加载异常：" + e.toString());
        }
    }
}
