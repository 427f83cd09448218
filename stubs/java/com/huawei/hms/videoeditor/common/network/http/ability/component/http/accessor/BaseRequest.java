// Stand-in for the video-editor kit's request bean: the interface (path) it calls.
package com.huawei.hms.videoeditor.common.network.http.ability.component.http.accessor;

public class BaseRequest {
    private final String interfaceName;

    public BaseRequest(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public String getInterfaceName() {
        return interfaceName;
    }
}
