/*
 * Draws an overlay bitmap with OpenGL ES 3.0 in three kinds of pass that share the OverlayState
 * texture and this renderer's framebuffer. drawBitmap uploads the bitmap into a texture, creating
 * it once and re-uploading it when an update is pending, and renders it into framebufferId.
 * drawToTarget copies that framebuffer and draws the copy, flipped as requested, into another
 * framebuffer. drawFrame blends the framebuffer's colour attachment onto a target through the
 * overlay's matrix. releaseTexture frees the shared texture, so the next drawBitmap creates it
 * again.
 */
package com.huawei.hms.videoeditor.sdk.core;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.opengl.GLUtils;
import android.opengl.Matrix;

import com.huawei.hms.videoeditor.sdk.DrawFrameInfo;
import com.huawei.hms.videoeditor.sdk.engine.rendering.RenderManager;
import com.huawei.hms.videoeditor.sdk.engine.rendering.gles.GlErrorChecker;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;

public class OverlayRenderer extends BaseRenderer {
    private OverlayState overlayState;

    private ShaderProgram shaderProgram;
    /**
     * Column-major matrix that maps texture coordinate y to 1 - y and leaves x alone, so v = 0.25
     * becomes 0.75; drawBitmap passes it in the slot where drawFrame passes textureMatrix.
     */
    protected final float[] flipMatrix =
        new float[] {1f, 0f, 0f, 0f, 0f, -1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 1f, 0.0f, 1.0f};
    protected final float[] textureMatrix = new float[16];
    /**
     * Scratch matrices rewritten on every pass: projectionMatrix holds the flip rotation in
     * drawToTarget or the orthographic projection in drawFrame, and modelMatrix is reset to
     * identity or overwritten with the combined projection before each draw.
     */
    protected final float[] projectionMatrix = new float[16];
    protected final float[] modelMatrix = new float[16];
    /**
     * Framebuffer that drawBitmap renders into and that drawToTarget and drawFrame read back;
     * width and height set its viewport and copy size, and only the constructor and setSize change
     * them.
     */
    private int framebufferId = 0;
    private int width = 0;
    private int height = 0;

    public OverlayRenderer(int fbo, int width, int height, OverlayState overlayState) {
        this.overlayState = overlayState;
        shaderProgram = new ShaderProgram();
        framebufferId = fbo;
        Matrix.setIdentityM(modelMatrix, 0);
        Matrix.setIdentityM(textureMatrix, 0);
        this.width = width;
        this.height = height;
    }

    /**
     * The width and height arguments only gate the size check; the viewport below uses the
     * renderer's own width and height from the constructor or setSize.
     */
    public void drawBitmap(int width, int height, long timeStamp, DrawFrameInfo pipelineContext) {
        if (!isSizeValid(width, height)) {
            LogHelper.concatAndLog("width and height should not null, but width is :", width, "\t height is: ",
                height, "renderXxx_Overlay");
            return;
        }

        Bitmap bitmap = overlayState.getBitmap();

        if (bitmap == null || bitmap.isRecycled()) {
            SmartLog.w("renderXxx_Overlay", "Invalid bitmap!");
            return;
        }

        // A texId of 0 in the shared state means no texture exists yet, either before the first
        // draw or after releaseTexture reset it.
        int texId = overlayState.texId;
        // Create the texture on first use
        if (texId == 0) {
            texId = GlErrorChecker.createTexture(bitmap, GLES30.GL_LINEAR, GLES30.GL_LINEAR);
            overlayState.texId = texId;
            LogHelper.appendAndLog(LogHelper.newBuilder("create overlayProperty.texId :"), overlayState.texId,
                "renderXxx_Overlay");
        } else {
            //already create textures, update changed properties
            if (overlayState.pendingUpdate != 0) {
                if (bitmap.isRecycled()) {
                    SmartLog.w("GlUtil", "Invalid bitmap!");
                } else {
                    // A pending update re-uploads the current bitmap into the existing texture
                    // instead of allocating a new one; texSubImage2D writes from offset 0,0, so a
                    // bitmap larger than the texture made on first use raises a GL error, which
                    // checkGlError then sees.
                    GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, texId);

                    GLES30.glTexParameteri(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MIN_FILTER, GLES30.GL_LINEAR);
                    GLES30.glTexParameteri(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MAG_FILTER, GLES30.GL_LINEAR);

                    SmartLog.d("GlUtil", "time1: " + System.currentTimeMillis());

                    GLUtils.texSubImage2D(GLES30.GL_TEXTURE_2D, 0, 0, 0, bitmap, GLES30.GL_RGBA, GLES30.GL_UNSIGNED_BYTE);
                    GlErrorChecker.checkGlError("loadImageTexture");

                    SmartLog.d("GlUtil", "time2: " + System.currentTimeMillis());

                    GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, 0);
                }
                overlayState.texId = texId;
            }
        }

        LogHelper.appendAndLog(LogHelper.newBuilder("onDrawFrame: texid: ").append(overlayState.texId).append(" fboid: "),
            framebufferId, "renderXxx_Overlay");

        // Render into the overlay's own framebuffer, with the viewport covering the stored size.
        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, framebufferId);
        GLES30.glViewport(0, 0, this.width, this.height);

        shaderProgram.use();

        GLES30.glActiveTexture(GLES30.GL_TEXTURE0);
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, overlayState.texId);

        vertexBuffer.position(0);
        GLES30.glEnableVertexAttribArray(shaderProgram.getPositionHandle());
        GlErrorChecker.checkGlError("glEnableVertexAttribArray");
        GLES30.glVertexAttribPointer(shaderProgram.getPositionHandle(), coordsPerVertex, GLES30.GL_FLOAT, false,
            vertexStride, vertexBuffer);
        GlErrorChecker.checkGlError("glVertexAttribPointer");

        // Texture coordinates are rebuilt only when the state marks them changed and a non-default
        // framebuffer is in use (id 0 is the default one); clearing the flag stops later frames
        // from rebuilding them again.
        if (overlayState.texCoordsChanged && framebufferId != 0) {
            updateTexCoords(overlayState.texLeft, overlayState.texTop, overlayState.texRight, overlayState.texBottom);
            overlayState.texCoordsChanged = false;
        }

        textureCoordBuffer.position(0);
        GLES30.glEnableVertexAttribArray(shaderProgram.getTexCoordHandle());
        GlErrorChecker.checkGlError("glEnableVertexAttribArray");
        GLES30.glVertexAttribPointer(shaderProgram.getTexCoordHandle(), coordsPerVertex, GLES30.GL_FLOAT, false,
            texCoordStride, textureCoordBuffer);
        GlErrorChecker.checkGlError("glVertexAttribPointer");

        // The model matrix must be reset here because drawFrame leaves it holding its projection
        // product.
        Matrix.setIdentityM(modelMatrix, 0);
        // 计算mvpMatrix
        shaderProgram.setMatrices(modelMatrix, flipMatrix);
        // This pass sets mirrorWeight to 0, unlike drawFrame, which passes horizontalFlip.
        GLES30.glUniform1f(shaderProgram.getUniformLocation("mirrorWeight"), 0f);
        GLES30.glDrawArrays(GLES30.GL_TRIANGLE_STRIP, 0, vertexCount);
        GlErrorChecker.checkGlError("glDrawArrays");
        GLES30.glDisableVertexAttribArray(shaderProgram.getPositionHandle());
        GLES30.glDisableVertexAttribArray(shaderProgram.getTexCoordHandle());

        // Unbinding the texture, program and framebuffer returns GL to its defaults, so the next
        // pass starts from a known state.
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, 0);

        GLES30.glUseProgram(0);
        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, 0);
    }

    public void drawToTarget(int targetWidth, int targetHeight, int targetFbo) {
        if (!isSizeValid(targetWidth, targetHeight)) {
            SmartLog.i("renderXxx_Overlay",
                "width and height should not null, but width is :" + targetWidth + "\t height is: " + targetHeight);
            return;
        }

        // Snapshots the overlay framebuffer at the stored size into a texture that is sampled
        // below and deleted at the end of this method, so it lives for one draw only.
        int outputTarget = copyToTexture(framebufferId, width, height);

        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, targetFbo);

        GLES30.glViewport(0, 0, targetWidth, targetHeight);

        shaderProgram.use();

        GLES30.glActiveTexture(GLES30.GL_TEXTURE0);
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, outputTarget);

        vertexBuffer.position(0);
        GLES30.glEnableVertexAttribArray(shaderProgram.getPositionHandle());
        GlErrorChecker.checkGlError("glEnableVertexAttribArray");
        GLES30.glVertexAttribPointer(shaderProgram.getPositionHandle(), coordsPerVertex, GLES30.GL_FLOAT, false,
            vertexStride, vertexBuffer);
        GlErrorChecker.checkGlError("glVertexAttribPointer");

        // Unlike drawBitmap, this pass recomputes texture coordinates on every call, whatever
        // texCoordsChanged says.
        updateTexCoords(overlayState.texLeft, overlayState.texTop, overlayState.texRight, overlayState.texBottom);

        textureCoordBuffer.position(0);
        GLES30.glEnableVertexAttribArray(shaderProgram.getTexCoordHandle());
        GlErrorChecker.checkGlError("glEnableVertexAttribArray");
        GLES30.glVertexAttribPointer(shaderProgram.getTexCoordHandle(), coordsPerVertex, GLES30.GL_FLOAT, false,
            texCoordStride, textureCoordBuffer);
        GlErrorChecker.checkGlError("glVertexAttribPointer");
        Matrix.setIdentityM(modelMatrix, 0);

        // Pick the rotation that applies the requested horizontal and vertical flips
        if (overlayState.horizontalFlip == 0f && overlayState.verticalFlip == 0f) {
            // With no flip, both matrices stay identity.
            shaderProgram.setMatrices(modelMatrix, modelMatrix);
        } else if (overlayState.horizontalFlip == 1 && overlayState.verticalFlip == 1) {
            // Both flips: a 180° turn about the z axis maps (x, y) to (-x, -y), mirroring both
            // directions at once.
            Matrix.setIdentityM(projectionMatrix, 0);
            Matrix.rotateM(projectionMatrix, 0, 180, 0, 0, 1);
            shaderProgram.setMatrices(projectionMatrix, modelMatrix);
        } else {
            Matrix.setIdentityM(projectionMatrix, 0);
            // One flip: a 180° turn about the axis (verticalFlip, horizontalFlip, 0). With
            // horizontalFlip 1 the axis is y, which maps x to -x; with verticalFlip 1 the axis is
            // x, which maps y to -y. rotateM normalizes a non-unit axis, so fractional values
            // still give a 180° turn about their direction.
            Matrix.rotateM(projectionMatrix, 0, 180, overlayState.verticalFlip, overlayState.horizontalFlip, 0);
            shaderProgram.setMatrices(projectionMatrix, modelMatrix);
        }
        GLES30.glUniform1f(shaderProgram.getUniformLocation("mirrorWeight"), 0f);
        GLES30.glDrawArrays(GLES30.GL_TRIANGLE_STRIP, 0, vertexCount);
        GlErrorChecker.checkGlError("glDrawArrays");
        GLES30.glDisableVertexAttribArray(shaderProgram.getPositionHandle());
        GLES30.glDisableVertexAttribArray(shaderProgram.getTexCoordHandle());

        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, 0);

        GLES30.glUseProgram(0);
        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, 0);

        // Frees the per-call copy made by copyToTexture.
        int[] args = new int[1];
        args[0] = outputTarget;
        GLES20.glDeleteTextures(args.length, args, 0);
    }

    /**
     * Changes only the stored size used for drawBitmap's viewport and drawToTarget's copy; the
     * framebuffer itself is not resized here.
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Composites the overlay's rendered framebuffer onto frameInfo's target, positioned by the
     * overlay's matrix and alpha-blended over what is already there.
     */
    public void drawFrame(DrawFrameInfo frameInfo, RenderManager renderManager, long layerDuration) {
        int width = frameInfo.getWidth();
        int height = frameInfo.getHeight();
        int targetFbo = frameInfo.getTargetFbo();

        if (!isSizeValid(width, height)) {
            LogHelper.concatAndLog("width and height should not null, but width is :", width, "\t height is: ", height,
                "renderXxx_Overlay");
            return;
        }

        // The framebuffer must be bound before its colour attachment can be queried; the query
        // yields the object name attached as colour attachment 0, which is then sampled as a
        // texture.
        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, framebufferId);

        int[] attachmentTextureObjectId = new int[1];
        GLES30.glGetFramebufferAttachmentParameteriv(GLES30.GL_FRAMEBUFFER, GLES30.GL_COLOR_ATTACHMENT0,
                GLES30.GL_FRAMEBUFFER_ATTACHMENT_OBJECT_NAME, attachmentTextureObjectId, 0);
        int texId = attachmentTextureObjectId[0];
        SmartLog.d("renderXxx_Overlay",
                "onDrawFrame: texid: " + texId + " fboid: " + framebufferId);

        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, targetFbo);
        // The viewport comes from the render manager, while the projection below uses frameInfo's
        // width and height, so frame units are stretched over the manager's surface.
        GLES30.glViewport(0, 0, renderManager.getWidth(), renderManager.getHeight());

        // Maps x in 0..width and y in 0..height to -1..1; for width 1080, x = 540 lands at 0. The
        // product is projection × overlay matrix, so the overlay's transform acts first, and the
        // result overwrites modelMatrix.
        Matrix.orthoM(projectionMatrix, 0, 0f, width, 0.0f, height, -1f, 1f);
        Matrix.multiplyMM(modelMatrix, 0, projectionMatrix, 0,
                overlayState.getMatrix(), 0);

        shaderProgram.use();

        // Standard alpha blending: out = src·a + dst·(1 − a), so a source of 1.0 at alpha 0.25
        // over a destination of 0.0 gives 0.25. Blending is turned off again after the draw so
        // later passes overwrite instead of blending.
        GLES30.glEnable(GLES30.GL_BLEND);
        GLES30.glBlendFunc(GLES30.GL_SRC_ALPHA, GLES30.GL_ONE_MINUS_SRC_ALPHA);

        GLES30.glActiveTexture(GLES30.GL_TEXTURE0);
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, texId);

        this.vertexBuffer.position(0);
        GLES30.glEnableVertexAttribArray(shaderProgram.getPositionHandle());
        GlErrorChecker.checkGlError("glEnableVertexAttribArray");
        GLES30.glVertexAttribPointer(shaderProgram.getPositionHandle(), coordsPerVertex, GLES30.GL_FLOAT, false,
            vertexStride, this.vertexBuffer);
        GlErrorChecker.checkGlError("glVertexAttribPointer");

        this.textureCoordBuffer.position(0);
        GLES30.glEnableVertexAttribArray(shaderProgram.getTexCoordHandle());
        GlErrorChecker.checkGlError("glEnableVertexAttribArray");
        GLES30.glVertexAttribPointer(shaderProgram.getTexCoordHandle(), coordsPerVertex, GLES30.GL_FLOAT, false,
            texCoordStride, this.textureCoordBuffer);
        GlErrorChecker.checkGlError("glVertexAttribPointer");

        // 计算mvpMatrix
        shaderProgram.setMatrices(modelMatrix, this.textureMatrix);
        // Here the overlay's horizontalFlip feeds mirrorWeight, whereas the other two passes set
        // it to 0.
        GLES30.glUniform1f(shaderProgram.getUniformLocation("mirrorWeight"), overlayState.horizontalFlip);
        GLES30.glDrawArrays(GLES30.GL_TRIANGLE_STRIP, 0, vertexCount);
        GlErrorChecker.checkGlError("glDrawArrays");
        GLES30.glDisableVertexAttribArray(shaderProgram.getPositionHandle());
        GLES30.glDisableVertexAttribArray(shaderProgram.getTexCoordHandle());

        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, 0);
        GLES30.glDisable(GLES30.GL_BLEND);

        GLES30.glUseProgram(0);
        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, 0);
    }

    public void releaseTexture() {
        // There is nothing to delete before drawBitmap has created the texture or after an earlier
        // release.
        if (overlayState.texId == 0) {
            SmartLog.i("renderXxx_Overlay", " texture not ready now");
            return;
        }
        int[] textureHandle = new int[1];
        textureHandle[0] = overlayState.texId;
        LogHelper.appendAndLog(LogHelper.newBuilder("release texture:"), textureHandle[0], "renderXxx_Overlay");
        if (textureHandle[0] != 0) {
            GLES30.glDeleteTextures(textureHandle.length, textureHandle, 0);
        }
        // Resetting to 0 makes the next drawBitmap create and upload a fresh texture.
        overlayState.texId = 0;
    }
}
