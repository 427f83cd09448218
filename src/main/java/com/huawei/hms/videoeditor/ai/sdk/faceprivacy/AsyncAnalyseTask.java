/*
 * Runs one detection off the caller's thread for asyncAnalyseFrame, repeating the synchronous
 * path: build the options with the metadata pair and shared folder path, send the converted bitmap
 * to the engine, and convert the returned parcels.
 */
package com.huawei.hms.videoeditor.ai.sdk.faceprivacy;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.faceprivacy.common.FacePrivacyOptionsParcel;
import com.huawei.hms.videoeditor.ai.sdk.faceprivacy.remote.RemoteOnDeviceFacePrivacy;

import java.util.ArrayList;
import java.util.concurrent.Callable;

class AsyncAnalyseTask implements Callable {
    final AIFacePrivacyAnalyzer analyzer;
    final Bitmap bitmap;
    final long timestamp;

    AsyncAnalyseTask(AIFacePrivacyAnalyzer analyzer, Bitmap bitmap,
        long timestamp) {
        this.analyzer = analyzer;
        this.bitmap = bitmap;
        this.timestamp = timestamp;
    }
    @Override
    public Object call() throws Exception {
        Bundle options_metadata = analyzer.app.toBundle();
        options_metadata.putString(AIFacePrivacyAnalyzer.METADATA_NAME, AIFacePrivacyAnalyzer.METADATA_VALUE);
        FacePrivacyOptionsParcel options = new FacePrivacyOptionsParcel(
            options_metadata, AIFacePrivacyAnalyzer.mFolderPath);
        ArrayList<AIFacePrivacy> results = AIFacePrivacyAnalyzer.convertResult(RemoteOnDeviceFacePrivacy.getInstance()
                .detect(analyzer.app.getAppContext(), analyzer.convert(bitmap, timestamp), options));
        if (results.isEmpty()) {
            SmartLog.e("AIFacePrivacyAnalyzer", "asyncAnalyseFrame|results is empty!");
        }
        return results;
    }
}
