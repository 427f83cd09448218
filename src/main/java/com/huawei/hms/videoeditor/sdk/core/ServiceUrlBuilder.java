package com.huawei.hms.videoeditor.sdk.core;

import com.huawei.hms.videoeditor.common.network.http.ability.component.http.accessor.BaseRequest;
import com.huawei.hms.videoeditor.sdk.util.AppVersionUtil;
import com.huawei.hms.videoeditor.sdk.util.ServerUrlUtil;

/**
 * THe class is used to generate URLs for the access service SDK.
 *
 */
public final class ServiceUrlBuilder {
    private final static ServiceUrlBuilder instance = new ServiceUrlBuilder();

    private ServiceUrlBuilder() {
    }

    /**
     * Obtain the instance of this class.
     *
     * @return {@link ServiceUrlBuilder}
     */
    public static ServiceUrlBuilder getInstance() {
        return instance;
    }

    /**
     * Assemble and access the URL of the service.
     *
     * @param request {@link BaseRequest}
     * @return String
     */
    public String buildServiceUrl(BaseRequest request) {
        String serviceUrl = null;
        if (request != null) {
            String serverUrl = ServerUrlUtil.getServerUrl(request);
            String path = request.getInterfaceName();
            String appVersion = AppVersionUtil.getVersionName();
            String countryCode = GrsUrlManager.getInstance().getCountryCode(AppContextHolder.getContext());
            serviceUrl = new StringBuilder()
                .append(serverUrl)
                .append(path)
                .append("/")
                .append(appVersion)
                .append("/")
                .append(countryCode)
                .toString();
        }
        return serviceUrl;
    }
}
