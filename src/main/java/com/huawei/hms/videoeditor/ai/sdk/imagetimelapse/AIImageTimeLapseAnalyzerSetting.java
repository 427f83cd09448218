/*
 * Holds the settings for a time-lapse analyzer: a motion type, a circle count, a speed and an
 * angle for the sky and for water, a list of curve points and a list of float-array motion points.
 * Instances come only from the nested Factory, whose chained setters record values and whose
 * create() passes them all to the private constructor at once. Both lists are stored by reference,
 * not copied, so later edits to a list given to the factory show up in every setting built from
 * it. The fields are public, so callers can also change them after creation without using the
 * getters.
 */
package com.huawei.hms.videoeditor.ai.sdk.imagetimelapse;

import android.graphics.Point;

import java.util.List;

/**
 * Provides information about the video time-lapse parameter settings.
 */
public class AIImageTimeLapseAnalyzerSetting {
    public int motionType;

    public int circleNum;

    public float skySpeed;

    public float skyAngle;

    public float waterSpeed;

    public float waterAngle;

    public List<Point> curves;

    public List<float[]> motionPoints;

    /**
     * Private, so the nested Factory's create() is the only way to obtain an instance; each
     * argument is assigned unchanged, with no range or null checks.
     */
    private AIImageTimeLapseAnalyzerSetting(int motionType, int circleNum, float skySpeed, float skyAngle,
        float waterSpeed, float waterAngle, List<Point> curves, List<float[]> motionPoints) {
        this.motionType = motionType;
        this.circleNum = circleNum;
        this.skySpeed = skySpeed;
        this.skyAngle = skyAngle;
        this.waterSpeed = waterSpeed;
        this.waterAngle = waterAngle;
        this.curves = curves;
        this.motionPoints = motionPoints;
    }

    /**
     * Obtains the curve coordinates.
     *
     * @return Curve coordinates
     */
    public List<Point> getCurves() {
        return curves;
    }

    /**
     * Obtains the track points.
     *
     * @return Track points
     */
    public List<float[]> getMotionPoints() {
        return motionPoints;
    }

    public int getCircleNum() {
        return circleNum;
    }

    public int getMotionType() {
        return motionType;
    }

    public float getSkyAngle() {
        return skyAngle;
    }

    public float getSkySpeed() {
        return skySpeed;
    }

    public float getWaterAngle() {
        return waterAngle;
    }

    public float getWaterSpeed() {
        return waterSpeed;
    }

    /**
     * Chained builder: each setter stores one value and returns this. Any value never set keeps
     * its Java default (0, 0.0f or null) and is passed through as is.
     */
    public static class Factory {
        public int motionType;

        public int circleNum;

        public float skySpeed;

        public float skyAngle;

        public float waterSpeed;

        public float waterAngle;

        public List<Point> curves;

        public List<float[]> motionPoints;

        public Factory setCircleNum(int circleNum) {
            this.circleNum = circleNum;
            return this;
        }

        public Factory setCurves(List<Point> curves) {
            this.curves = curves;
            return this;
        }

        /**
         * Stores the given list itself, not a copy, under the field motionPoints.
         */
        public Factory setMotionPoint(List<float[]> motionPoints) {
            this.motionPoints = motionPoints;
            return this;
        }

        public Factory setMotionType(int motionType) {
            this.motionType = motionType;
            return this;
        }

        public Factory setSkyAngle(float skyAngle) {
            this.skyAngle = skyAngle;
            return this;
        }

        public Factory setSkySpeed(float skySpeed) {
            this.skySpeed = skySpeed;
            return this;
        }

        public Factory setWaterAngle(float waterAngle) {
            this.waterAngle = waterAngle;
            return this;
        }

        public Factory setWaterSpeed(float waterSpeed) {
            this.waterSpeed = waterSpeed;
            return this;
        }

        /**
         * Can be called more than once; each call returns a new setting from the current values,
         * and those settings share the same list objects.
         */
        public AIImageTimeLapseAnalyzerSetting create() {
            return new AIImageTimeLapseAnalyzerSetting(motionType, circleNum, skySpeed, skyAngle, waterSpeed,
                waterAngle, curves, motionPoints);
        }
    }

}
