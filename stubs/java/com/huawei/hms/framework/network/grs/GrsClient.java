// Stand-in for the GRS (service route) client. No route server is asked: the URL of a service's key is the
// setting (system property) "grs.<service>.<key>", e.g. -Dgrs.com.huawei.cloud.videoeditorkit.ROOT=http://127.0.0.1:8080/.
package com.huawei.hms.framework.network.grs;

import android.content.Context;

public class GrsClient {
    public GrsClient(Context context, GrsBaseInfo baseInfo) {
    }

    public String synGetGrsUrl(String serviceName, String key) {
        return System.getProperty("grs." + serviceName + "." + key, "");
    }
}
