// Stand-in for the video-editor engine's visible asset: its path, end time, speed, lane and effect list.
package com.huawei.hms.videoeditor.sdk.asset;

import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;
import com.huawei.hms.videoeditor.sdk.lane.HVELane;

import java.util.ArrayList;
import java.util.List;

public class HVEVisibleAsset {
    private final String path;
    private final long endTime;
    private final HVELane lane;
    private final List<HVEEffect> effects = new ArrayList<>();
    private final float speed = 1f;
    public boolean wingsComplete;
    public boolean bodySegComplete;

    public HVEVisibleAsset(String path, long endTime, HVELane lane) {
        this.path = path;
        this.endTime = endTime;
        this.lane = lane;
    }

    public HVELane getLane() {
        return lane;
    }

    public boolean refreshLaneState() {
        return lane != null;
    }

    public float getSpeed() {
        return speed;
    }

    /** The time in the source for a time on the timeline played at the given speed. */
    public long toSpeedAdjustedTime(long time, float speed) {
        return (long) (time * speed);
    }

    public String getPath() {
        return path;
    }

    public long getEndTime() {
        return endTime;
    }

    /** The live list. */
    public List<HVEEffect> getEffects() {
        return effects;
    }

    /** Numbers the effects by their place in the list. */
    public void markEffectsChanged() {
        for (int i = 0; i < effects.size(); i++) {
            effects.get(i).setIndex(i);
        }
    }

    public void removeEffect(int index) {
        effects.remove(index);
    }

    public void onWingsComplete() {
        wingsComplete = true;
    }

    public void onBodySegComplete() {
        bodySegComplete = true;
    }
}
