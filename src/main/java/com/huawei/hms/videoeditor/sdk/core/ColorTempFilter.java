/*
 * Shifts the color temperature of the frame in the current framebuffer. Each draw copies the
 * framebuffer to a temporary texture, renders it back through ColorTempProgram with temperature,
 * tint and exposure, then deletes the copy. Only the temperature can be changed; tint and exposure
 * stay at their initial 1.0.
 */
package com.huawei.hms.videoeditor.sdk.core;

import android.opengl.GLES30;

import com.huawei.hms.videoeditor.sdk.DrawFrameInfo;

public class ColorTempFilter extends BaseRenderer {
    /**
     * Value passed to the shader until setTemperature runs; setTemperature(0) restores it.
     */
    private float colorTemperature = 6500.0F;

    private float tint = 1.0F;

    private float exposure = 1.0F;

    private int fboId;

    private ColorTempProgram program;

    private int textureId;

    public ColorTempFilter(int inputFboId) {
        fboId = inputFboId;

        program = new ColorTempProgram();
    }

    public void release() {
        program.release();
        program = null;
    }

    public void setTemperature(float temperature) {
        if (temperature > 0) {
            // Positive inputs lower the value by 1600 per unit, and non-positive inputs raise it
            // by 12000 per unit: 1 gives 4900, 0.5 gives 5700 and -0.5 gives 12500.
            colorTemperature = 6500.0F - temperature * 1600.0F;
        } else {
            colorTemperature = 6500.0F - temperature * 12000.0F;
        }
    }

    public void draw(int width, int height, DrawFrameInfo drawFrameInfo) {
        if (isSizeValid(width, height)) {
            // The framebuffer of the current frame overrides the constructor's; 0 means there is
            // nothing to draw into, so the call returns.
            fboId = drawFrameInfo.getFboId();
            if (fboId == 0) {
                return;
            }

            LogHelper.appendAndLog(LogHelper.newBuilder("onDrawFrame@@@@111 mTexId:").append(textureId).append(" mFboId: "),
                    fboId, "renderXxx_ColorTempe");
            textureId = copyToTexture(fboId, width, height);
            GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, fboId);
            GLES30.glViewport(0, 0, width, height);

            program.use();
            GLES30.glActiveTexture(GLES30.GL_TEXTURE0);
            GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, textureId);

            GLES30.glVertexAttribPointer(program.getPositionLocation(), coordsPerVertex, GLES30.GL_FLOAT,
                    false, vertexStride, vertexBuffer);
            GLES30.glEnableVertexAttribArray(program.getPositionLocation());

            GLES30.glVertexAttribPointer(program.getTextureCoordLocation(), coordsPerVertex, GLES30.GL_FLOAT,
                    false, vertexStride, textureCoordBuffer);
            GLES30.glEnableVertexAttribArray(program.getTextureCoordLocation());

            // Uniforms are set after program.use(), since glUniform writes to whichever program is
            // bound.
            program.setParams(colorTemperature, tint, exposure);

            GLES30.glDrawArrays(GLES30.GL_TRIANGLE_STRIP, 0, vertexCount);

            GLES30.glDisableVertexAttribArray(program.getPositionLocation());
            GLES30.glDisableVertexAttribArray(program.getTextureCoordLocation());

            GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, 0);
            GLES30.glUseProgram(0);
            GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, 0);

            int[] temp = new int[]{textureId};
            // Freeing the per-frame copy keeps textures from piling up across frames.
            GLES30.glDeleteTextures(1, temp, 0);
        } else {
            LogHelper.concatAndLog("width and height should not null, but width is :", width, "\t height is: ", height,
                    "renderXxx_ColorTempe");
        }
    }
}
