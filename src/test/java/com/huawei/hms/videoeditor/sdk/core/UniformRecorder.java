package com.huawei.hms.videoeditor.sdk.core;

import android.opengl.GLES20;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

/** Robolectric's GLES with the float uniforms written kept in order, since no GPU draws them. */
@Implements(GLES20.class)
public class UniformRecorder extends ShadowGLES20 {
    public static final List<Float> UNIFORMS = new ArrayList<>();

    @Implementation
    protected static void glUniform1f(int location, float value) {
        UNIFORMS.add(value);
    }
}
