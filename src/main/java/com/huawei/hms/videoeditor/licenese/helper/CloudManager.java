/*
 * Fetches license info from the cloud synchronously. requestLicenseInfo serializes a RequestBean
 * to JSON, starts a CloudRequestTask on a new thread and blocks on the task's latch for up to five
 * seconds. The task posts the body, with headers built from LicenseAgcSetting, to each service URL
 * in turn and stores the first body that comes back with status 200 in its result field. The latch
 * is counted down in a finally block, so the caller wakes as soon as the task ends. A timeout, an
 * interruption or every URL failing yields an empty string.
 */
package com.huawei.hms.videoeditor.licenese.helper;

import android.content.Context;

import com.google.gson.Gson;
import com.huawei.hms.videoeditor.licenese.LicenseAgcSetting;
import com.huawei.hms.videoeditor.licenese.bean.RequestBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;

public class CloudManager {
    private static final String TAG = "CloudManager";

    public Context context;

    public CloudManager(Context context) {
        this.context = context;
    }

    /**
     * Requests the license info from the cloud, waiting at most 5 seconds for the result.
     */
    public String requestLicenseInfo(LicenseAgcSetting setting, String feature,
                                     String licenseId) {
        // Returned as is on timeout or interrupt, so callers get "" rather than null.
        String result = "";

        RequestBean requestBean = new RequestBean();

        requestBean.setLicenseId(licenseId);
        requestBean.setFeature(feature);
        String requestBody = new Gson().toJson(requestBean);
        LogUtil.logSilently(TAG, "requestBody: " + requestBody);

        CloudRequestTask requestTask = new CloudRequestTask(context, setting, requestBody);
        // A fresh thread per call; the task has no limit of its own beyond the OkHttp timeouts, so
        // it can keep running after this method gives up.
        new Thread(requestTask).start();

        try {
            // await returns false when five seconds pass before countDown, for example when the
            // first host stalls through its 10 s connect timeout.
            if (!requestTask.latch.await(5000L, TimeUnit.MILLISECONDS)) {
                LogUtil.logError(TAG, "MyRunAble getResult failed");
                return result;
            }
        } catch (InterruptedException e) {
            LogUtil.logError(TAG, "MyRunAble getResult failed");
            return result;
        }
        // The task writes result before countDown, and a released latch gives a happens-before
        // edge, so the value read here is the one the task wrote.
        result = requestTask.result;

        return result;
    }

    private static class CloudRequestTask implements Runnable {
        public Context context;

        public LicenseAgcSetting setting;

        public String requestBody;

        public String result = "";

        /**
         * Count of one, released once when run finishes.
         */
        public final CountDownLatch latch = new CountDownLatch(1);

        public CloudRequestTask(Context context, LicenseAgcSetting setting, String requestBody) {
            this.context = context;
            this.setting = setting;
            this.requestBody = requestBody;
        }

        @Override
        public void run() {
            LicenseAgcSetting mSetting = this.setting;
            Map<String, String> header = new HashMap<>();
            // A new random request id for each task run.
            UUID uuid = UUID.randomUUID();
            header.put("Content-Type", "application/json");
            header.put("X-User-Agent", "X-User-Agent");
            header.put("Accept", "application/json");
            header.put("X-Request-ID", String.valueOf(uuid));
            header.put("appId", mSetting.getAppId());
            header.put("HMS-APPLICATION-ID", mSetting.getAppId());
            header.put("X-Package-Name", mSetting.getPackageName());
            header.put("X-Country-Code", mSetting.getRegion());
            header.put("certFingerprint", mSetting.getCertFingerprint());
            header.put("Authorization", "Bearer " + mSetting.getApiKey());
            header.put("X-SDK-Version", mSetting.getSdkVersion());
            // An empty list skips the loop and leaves result empty; the finally still releases the
            // latch.
            List<String> hostUrls = this.setting.getServiceUrls();

            try {
                // try each service url until one answers with 200
                for (String hostUrl : hostUrls) {
                    try {
                        String url = hostUrl + "/v1/license/info";
                        // A new OkHttpClient is built for every URL attempt.
                        Response rsp = HttpClientUtil.post(HttpClientUtil.createOkHttpClient(context), url,
                                header, this.requestBody);
                        // Any other status, or a missing body, falls through to the next URL.
                        if (rsp.code() == 200 && rsp.body() != null) {
                            this.result = rsp.body().string();
                            LogUtil.logSilently(TAG, "result: " + this.result);
                            // Returning still runs the finally, so the waiting caller is released.
                            return;
                        } else {
                            LogUtil.logError(TAG, "retCode: " + rsp.code()
                                    + " msg: " + rsp.message());
                        }
                    } catch (IOException e) {
                        LogUtil.logError(TAG, "post failed: " + e.getMessage());
                    }
                }
            } finally {
                // Runs on success, on failure and on unchecked exceptions alike, so
                // requestLicenseInfo does not wait out the full timeout just because the task
                // died.
                latch.countDown();
            }
        }
    }
}
