/*
 * Checks that network setup, given the application context, reports ready, and that the service
 * URL builder puts a request path after a root read from a system property. The version name and a
 * country code are added after the path. Also checks that setting up with a null context throws
 * InvalidContextException.
 */
package com.huawei.hms.videoeditor.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.huawei.hms.videoeditor.common.network.http.ability.component.exception.InvalidContextException;
import com.huawei.hms.videoeditor.common.network.http.ability.component.http.accessor.BaseRequest;
import com.huawei.hms.videoeditor.sdk.util.AppVersionUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    @Test
    public void serviceUrlIsGrsRootThenPathVersionAndCountry() {
        // The property is set before initialize runs; the URL asserted below starts with exactly
        // this root, trailing slash included.
        System.setProperty("grs.com.huawei.cloud.videoeditorkit.ROOT", "http://127.0.0.1:8089/");
        NetworkInitializer.initialize(RuntimeEnvironment.getApplication());
        assertTrue(NetworkInitializer.isNetworkReady());
        String url = ServiceUrlBuilder.getInstance().buildServiceUrl(new BaseRequest("v1/materials/query"));
        // The expected shape is root, then the request path, then "/" and the app's version name,
        // then "/US", with no doubled slash after the root.
        assertEquals("http://127.0.0.1:8089/v1/materials/query/" + AppVersionUtil.getVersionName() + "/US", url);
    }

    @Test
    public void nullContextIsRejected() {
        // The exception type is the only thing asserted; ready state after the failed call is not
        // checked.
        assertThrows(InvalidContextException.class, () -> NetworkInitializer.initialize(null));
    }
}
