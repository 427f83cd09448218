// Stand-in for the video-editor engine's GL helpers: texture creation, format query and error logging.
package com.huawei.hms.videoeditor.sdk.engine.rendering.gles;

import android.graphics.Bitmap;
import android.opengl.GLES31;
import android.opengl.GLUtils;

import com.huawei.hms.videoeditor.sdk.util.SmartLog;

public class GlErrorChecker {
    public static int getTextureFormat(int textureId) {
        int[] format = new int[1];
        GLES31.glBindTexture(GLES31.GL_TEXTURE_2D, textureId);
        GLES31.glGetTexLevelParameteriv(GLES31.GL_TEXTURE_2D, 0, GLES31.GL_TEXTURE_INTERNAL_FORMAT, format, 0);
        GLES31.glBindTexture(GLES31.GL_TEXTURE_2D, 0);
        return format[0];
    }

    public static void checkLocation(int location, String name) {
        if (location < 0) {
            SmartLog.e("GlErrorChecker", "unable to locate '" + name + "' in program");
        }
    }

    public static int createTexture(Bitmap bitmap, int minFilter, int magFilter) {
        int[] tex = new int[1];
        GLES31.glGenTextures(1, tex, 0);
        GLES31.glBindTexture(GLES31.GL_TEXTURE_2D, tex[0]);
        GLES31.glTexParameteri(GLES31.GL_TEXTURE_2D, GLES31.GL_TEXTURE_MIN_FILTER, minFilter);
        GLES31.glTexParameteri(GLES31.GL_TEXTURE_2D, GLES31.GL_TEXTURE_MAG_FILTER, magFilter);
        GLUtils.texImage2D(GLES31.GL_TEXTURE_2D, 0, bitmap, 0);
        GLES31.glBindTexture(GLES31.GL_TEXTURE_2D, 0);
        checkGlError("createTexture");
        return tex[0];
    }

    public static void checkGlError(String op) {
        int error = GLES31.glGetError();
        if (error != GLES31.GL_NO_ERROR) {
            SmartLog.e("GlErrorChecker", op + ": glError 0x" + Integer.toHexString(error));
        }
    }
}
