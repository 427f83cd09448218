package com.huawei.hms.videoeditor.sdk.core;

import android.opengl.GLES31;

import com.huawei.hms.videoeditor.sdk.util.SmartLog;

/**
 * A compute program: the source is compiled and linked on construction, then initUniforms looks up
 * the uniforms. Uniforms are set on the program in use, so use() comes before them.
 */
public abstract class GlProgram {
    protected int program;

    public GlProgram(String shaderSource) {
        program = link(GLES31.GL_COMPUTE_SHADER, shaderSource);
        initUniforms();
    }

    public void initUniforms() {
    }

    public void use() {
        GLES31.glUseProgram(program);
    }

    public void dispatch(int groupsX, int groupsY, int groupsZ) {
        GLES31.glDispatchCompute(groupsX, groupsY, groupsZ);
        GLES31.glMemoryBarrier(GLES31.GL_SHADER_IMAGE_ACCESS_BARRIER_BIT);
    }

    /** Links the given shaders (type, source, type, source, ...) into a new program. */
    static int link(Object... typesAndSources) {
        int programId = GLES31.glCreateProgram();
        int[] status = new int[1];
        for (int i = 0; i < typesAndSources.length; i += 2) {
            int shader = GLES31.glCreateShader((Integer) typesAndSources[i]);
            GLES31.glShaderSource(shader, (String) typesAndSources[i + 1]);
            GLES31.glCompileShader(shader);
            GLES31.glGetShaderiv(shader, GLES31.GL_COMPILE_STATUS, status, 0);
            if (status[0] == 0) {
                SmartLog.e("GlProgram", "compile failed: " + GLES31.glGetShaderInfoLog(shader));
            }
            GLES31.glAttachShader(programId, shader);
            GLES31.glDeleteShader(shader);
        }
        GLES31.glLinkProgram(programId);
        GLES31.glGetProgramiv(programId, GLES31.GL_LINK_STATUS, status, 0);
        if (status[0] == 0) {
            SmartLog.e("GlProgram", "link failed: " + GLES31.glGetProgramInfoLog(programId));
        }
        return programId;
    }
}
