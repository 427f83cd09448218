/*
 * Starts the photo picker chain. builder(activity) wraps the activity in weak references, and
 * mode() hands this builder to a PhotoSelectMode, which configures the shared PhotoConfig and
 * later launches the picker through getActivity(). destroy() clears the shared result listener and
 * both references.
 */
package com.valtaza.picselect;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.valtaza.picselect.config.PhotoConfig;
import com.valtaza.picselect.config.PhotoSelectMode;

import java.lang.ref.WeakReference;

public class PhotoSelectorBuilder {
    private WeakReference<Activity> mActivity;
    private WeakReference<Fragment> mFragment;

    private PhotoSelectorBuilder() {
    }

    private PhotoSelectorBuilder(Activity activity) {
        this(activity, null);
    }

    private PhotoSelectorBuilder(Fragment fragment) {
        this(fragment.getActivity(), fragment);
    }

    private PhotoSelectorBuilder(Activity activity, Fragment fragment) {
        mActivity = new WeakReference<>(activity);
        mFragment = new WeakReference<>(fragment);
    }

    public static PhotoSelectorBuilder builder(Activity activity) {
        return new PhotoSelectorBuilder(activity);
    }

    public PhotoSelectMode mode(PhotoConfig.Mode mode) {

        return new PhotoSelectMode(mode,this);
    }

    /**
     * Returns null once the activity has been garbage collected or destroy() has run, so callers
     * must have the activity still alive.
     */
    public Activity getActivity(){
        return mActivity.get();
    }


    public void destroy(){
        // Clears the listener held by the process-wide PhotoConfig, not just this builder's state,
        // so any selection still in progress loses its callback.
        PhotoConfig.getInstance().setOnSelectResultListener(null);
        mActivity.clear();
        mFragment.clear();
    }
}
