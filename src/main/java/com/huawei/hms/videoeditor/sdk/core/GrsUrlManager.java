/*
 * Resolves service URLs by name through a GRS client set up for the app's country. getInstance
 * shares one manager instance. getGrsUrl builds the client on first use, queries it synchronously,
 * and returns an empty string rather than null when GRS gives nothing back.
 */
package com.huawei.hms.videoeditor.sdk.core;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.framework.network.grs.GrsApp;
import com.huawei.hms.framework.network.grs.GrsBaseInfo;
import com.huawei.hms.framework.network.grs.GrsClient;
import com.huawei.hms.videoeditor.HVEEditorLibraryApplication;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;
import com.huawei.hms.videoeditor.sdk.util.StringUtil;

public class GrsUrlManager {

    /**
     * When this is null or empty, getCountryCode falls back to the issue country reported by
     * GrsApp.
     */
    public String countryCode;

    public GrsClient grsClient;

    public GrsBaseInfo grsBaseInfo;

    private GrsUrlManager(){};

    public String getCountryCode(Context context){
        if (TextUtils.isEmpty(countryCode)) {
            return GrsApp.getInstance().getIssueCountryCode(context);
        }
        return countryCode;
    }
    private static volatile GrsUrlManager instance;
    /**
     * The outer test also passes when grsBaseInfo is missing or has no country, but the inner test
     * only creates an instance when none exists, so that case only costs a lock.
     */
    public static GrsUrlManager getInstance(){
        if (instance == null || instance.grsBaseInfo == null || StringUtil.isEmpty(instance.grsBaseInfo.getSerCountry())){
            synchronized (GrsUrlManager.class){
                if (instance==null){
                    instance=new GrsUrlManager();
                }
            }
        }
        return instance;
    }

    /**
     * The client is built once with the country code that applies at that moment. A later change
     * to countryCode does not reach the existing client.
     */
    public String getGrsUrl(String name) {
        if (grsClient == null) {
            Context context = HVEEditorLibraryApplication.getAppContext();
            SmartLog.i("BaseGrsManager", "kit initClient");
            grsBaseInfo = new GrsBaseInfo();
            grsBaseInfo.setSerCountry(getCountryCode(context));
            grsClient = new GrsClient(context, grsBaseInfo);
        }
        // 是用同步方式获取指定服务的URL，返回值为空时表明无法获取到有效地址串
        String url = grsClient.synGetGrsUrl("com.huawei.cloud.videoeditorkit", name);
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        return "";
    }
}
