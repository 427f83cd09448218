/*
 * Fluent configuration step between PhotoSelectorBuilder and the picker screen. Creating it resets
 * the shared PhotoConfig to defaults and then sets the mode. maxCount, minCount and
 * isCopyToPrivate write into that same shared instance. listener() must come last, because it
 * stores the callback and starts PictureSelectActivity.
 */
package com.valtaza.picselect.config;

import android.content.Intent;

import com.valtaza.picselect.PhotoSelectorBuilder;
import com.valtaza.picselect.activity.PictureSelectActivity;
import com.valtaza.picselect.entity.SelectMediaEntity;
import com.valtaza.picselect.interfaces.OnSelectResultListener;

import java.util.List;

public class PhotoSelectMode {
    private PhotoConfig photoConfig;
    private PhotoSelectorBuilder photoSelectorBuilder;
    public PhotoSelectMode(PhotoConfig.Mode mode,PhotoSelectorBuilder photoSelectorBuilder) {
        // Resetting here means any count or flag set before a new PhotoSelectMode is created is
        // lost.
        photoConfig = PhotoConfig.getInstance(true);
        photoConfig.setMode(mode);
        this.photoSelectorBuilder = photoSelectorBuilder;
    }

    public PhotoSelectMode maxCount(int maxCount){
        photoConfig.setMaxCount(maxCount);
        return this;
    }

    public PhotoSelectMode minCount(int minCount){
        photoConfig.setMinCount(minCount);
        return this;
    }

    public PhotoSelectMode isCopyToPrivate(boolean isCopyToPrivate){
        photoConfig.setCopyToPrivate(isCopyToPrivate);
        return this;
    }

    public void listener(OnSelectResultListener<List<SelectMediaEntity>> onSelectResultListener){
        photoConfig.setOnSelectResultListener(onSelectResultListener);
        // Needs the builder's activity still alive and destroy() not yet called; otherwise
        // getActivity() returns null and this throws a NullPointerException.
        Intent intent = new Intent(photoSelectorBuilder.getActivity(),PictureSelectActivity.class);
        photoSelectorBuilder.getActivity().startActivity(intent);
    }


}
