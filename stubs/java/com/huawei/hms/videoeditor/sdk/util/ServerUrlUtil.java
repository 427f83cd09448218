// Stand-in for the video-editor engine's server URL utility: the server root comes from GRS under key "ROOT".
package com.huawei.hms.videoeditor.sdk.util;

import com.huawei.hms.videoeditor.common.network.http.ability.component.http.accessor.BaseRequest;
import com.huawei.hms.videoeditor.sdk.core.GrsUrlManager;

public class ServerUrlUtil {
    public static String getServerUrl(BaseRequest request) {
        return GrsUrlManager.getInstance().getGrsUrl("ROOT");
    }
}
