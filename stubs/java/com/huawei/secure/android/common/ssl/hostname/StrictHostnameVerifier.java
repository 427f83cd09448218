// Stand-in for Huawei's strict hostname verifier (com.huawei.secure.android.common.ssl.hostname.StrictHostnameVerifier),
// which no registry serves: hands on to OkHttp's RFC 2818 hostname verifier.
package com.huawei.secure.android.common.ssl.hostname;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import okhttp3.internal.tls.OkHostnameVerifier;

public class StrictHostnameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String host, SSLSession session) {
        return OkHostnameVerifier.INSTANCE.verify(host, session);
    }
}
