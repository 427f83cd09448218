/*
 * Process-wide holder for picker settings: media mode, maximum and minimum selection counts, a
 * copy-to-private flag and the result listener. getInstance() lazily creates the single instance
 * with double-checked locking on a volatile field. getInstance(boolean) does the same, then resets
 * mode, counts, flag and listener to ALL, 9, 1, false and null, whatever value the argument has.
 * PhotoSelectMode calls the resetting form at the start of each selection, so settings from an
 * earlier session do not carry over.
 */
package com.valtaza.picselect.config;

import com.valtaza.picselect.PhotoSelectorBuilder;
import com.valtaza.picselect.entity.SelectMediaEntity;
import com.valtaza.picselect.interfaces.OnSelectResultListener;

import java.util.List;

public class PhotoConfig {

    //可选择的媒体类型
    public enum Mode{
        PHOTO,VIDEO,ALL
    }

    /**
     * volatile so a thread never sees a partly built instance between the unlocked null check and
     * the assignment.
     */
    private static volatile PhotoConfig instance;

    private Mode mode = Mode.ALL;
    private int maxCount = 9;
    private int minCount = 1;

    private boolean isCopyToPrivate = false;

    private OnSelectResultListener<List<SelectMediaEntity>> onSelectResultListener;

    private PhotoSelectorBuilder photoSelectorBuilder;

    public static PhotoConfig getInstance() {
        if (instance == null) {
            synchronized (PhotoConfig.class) {
                if (instance == null) {
                    instance = new PhotoConfig();
                }
            }
        }
        return instance;
    }
    public static PhotoConfig getInstance(boolean isDefault) {
        if (instance == null) {
            synchronized (PhotoConfig.class) {
                if (instance == null) {
                    instance = new PhotoConfig();
                }
            }
        }
        // Runs on every call, also when the instance already existed, so any settings and listener
        // set earlier are wiped.
        instance.resumeDefault();
        return instance;
    }

    /**
     * Must match the field initialisers above so that a reset instance behaves like a new one.
     */
    private void resumeDefault(){
        mode = Mode.ALL;
        maxCount = 9;
        minCount = 1;
        onSelectResultListener = null;
        isCopyToPrivate = false;
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public int getMinCount() {
        return minCount;
    }

    public void setMinCount(int minCount) {
        this.minCount = minCount;
    }

    public boolean isCopyToPrivate() {
        return isCopyToPrivate;
    }

    public void setCopyToPrivate(boolean copyToPrivate) {
        isCopyToPrivate = copyToPrivate;
    }

    public void setOnSelectResultListener(OnSelectResultListener<List<SelectMediaEntity>> onSelectResultListener) {
        this.onSelectResultListener = onSelectResultListener;
    }

    public OnSelectResultListener<List<SelectMediaEntity>> getOnSelectResultListener() {
        return onSelectResultListener;
    }


}
