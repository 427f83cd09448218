/*
 * Applies a fade to the frame already in the current framebuffer. Each draw copies that
 * framebuffer to a temporary texture, draws it back through ColorFadeProgram with the stored fade
 * amount, and deletes the copy. The value from setFade is read on the next draw.
 */
package com.huawei.hms.videoeditor.sdk.core;

import android.opengl.GLES30;

import com.huawei.hms.videoeditor.sdk.DrawFrameInfo;

public class ColorFadeFilter extends BaseRenderer {
    private float fadeAmount = 0;

    private int fboId;

    private ColorFadeProgram program;

    private int textureId;

    public ColorFadeFilter(int inputFboId) {
        fboId = inputFboId;

        program = new ColorFadeProgram();
    }

    public void release() {
        program.release();
        program = null;
    }

    public void setFade(float fade) {
        if (fade < 0) {
            fade = 0;
        } else if (fade > 1) {
            fade = 1;
        }
        // The input is clamped to 0..1 and halved, so the shader sees 0..0.5; for example 1.4
        // becomes 0.5 and 0.6 becomes 0.3.
        fadeAmount = fade / 2;
    }

    public void draw(int width, int height, DrawFrameInfo drawFrameInfo) {
        if (isSizeValid(width, height)) {
            // The framebuffer of the frame being drawn replaces the one given to the constructor;
            // id 0, the default framebuffer, is skipped.
            fboId = drawFrameInfo.getFboId();
            if (fboId == 0) {
                return;
            }

            LogHelper.appendAndLog(LogHelper.newBuilder("onDrawFrame@@@@111 mTexId:").append(textureId).append(" mFboId: "),
                    fboId, "renderXxx_ColorFadeFilter");
            // The draw samples a copy rather than the framebuffer itself, since the draw writes
            // into that same framebuffer.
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

            program.setFadeAmount(fadeAmount);

            GLES30.glDrawArrays(GLES30.GL_TRIANGLE_STRIP, 0, vertexCount);

            GLES30.glDisableVertexAttribArray(program.getPositionLocation());
            GLES30.glDisableVertexAttribArray(program.getTextureCoordLocation());

            GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, 0);
            GLES30.glUseProgram(0);
            GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, 0);

            int[] temp = new int[]{textureId};
            // The copy made for this frame is freed here, so each draw allocates and frees one
            // texture.
            GLES30.glDeleteTextures(1, temp, 0);
        } else {
            LogHelper.concatAndLog("width and height should not null, but width is :", width, "\t height is: ", height,
                    "renderXxx_ColorFadeFilter");
        }
    }
}
