/*
 * Starts a local HttpServer from LocalHttp with LicenseServer's handlers registered, then builds a
 * licence setting from properties pointing at that server. It checks one feature before init, runs
 * init and then checks each listed feature, printing every answer. The finally block stops the
 * server even when a step throws.
 */
package examples;

import com.huawei.hms.videoeditor.licenese.LicenseAgcSetting;
import com.huawei.hms.videoeditor.licenese.LicenseManager;
import com.sun.net.httpserver.HttpServer;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.LicenseServer;
import server.LocalHttp;

/** Example: the video-editor SDK's licence check against the local licence server stand-in, which refuses. */
@RunWith(RobolectricTestRunner.class)
public class LicenseExample {
    @Test
    public void run() throws Exception {
        HttpServer server = LocalHttp.create();
        new LicenseServer().register(server);
        server.start();
        try {
            // A given example.licenseUrl replaces the local server's URL in the setting, but the
            // local server is still started and stopped.
            String url = System.getProperty("example.licenseUrl", LocalHttp.url(server));
            String appId = System.getProperty("example.appId", "example-app");
            String apiKey = System.getProperty("example.apiKey", "example-key");
            LicenseAgcSetting setting = new LicenseAgcSetting.Factory().setApplicationId(appId).setApiKey(apiKey)
                    .setServiceUrls(Collections.singletonList(url)).create();
            LicenseManager manager = LicenseManager.getInstance();
            // Checked before init so the output shows the answer with nothing initialised, for
            // comparison with the checks after it.
            System.out.println("licence check before init: " + manager.checkIsAuthorized(appId, "faceprivacy"));
            System.out.println("licence init " + appId + " at " + url + ": " + manager.init(RuntimeEnvironment.getApplication(), setting, appId, apiKey));
            // Features are comma separated, without trimming, so a space after a comma becomes
            // part of the name.
            for (String feature : System.getProperty("example.features", "faceprivacy,hairdyeing").split(",")) {
                System.out.println("licence check " + feature + ": " + manager.checkIsAuthorized(appId, feature));
            }
        } finally {
            // A delay of 0 stops at once, without waiting for open exchanges.
            server.stop(0);
        }
    }
}
