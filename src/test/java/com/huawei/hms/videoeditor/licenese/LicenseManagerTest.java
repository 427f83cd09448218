/*
 * Tests LicenseManager's authorization check against a local LicenseServer that refuses every
 * request and counts the requests it receives. A second service URL points at a closed port and
 * never answers. Each test builds its own manager through init, which must return "0". The last
 * test plants encrypted license files that each break one rule and checks that the file is deleted
 * and the server is asked again.
 */
package com.huawei.hms.videoeditor.licenese;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.google.gson.Gson;
import com.huawei.hms.videoeditor.licenese.bean.ResponseData;
import com.huawei.secure.android.common.encrypt.aes.AesGcm;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.LicenseServer;
import server.LocalHttp;

@RunWith(RobolectricTestRunner.class)
public class LicenseManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final LicenseServer licenseServer = new LicenseServer();
    private HttpServer server;
    /**
     * Bound to a free port and then closed, so nothing listens at this address.
     */
    private String deadUrl;

    @Before
    public void startServer() throws Exception {
        server = LocalHttp.create();
        licenseServer.register(server);
        server.start();
        // Port 0 asks the system for a free port; the socket closes on leaving the try.
        try (ServerSocket socket = new ServerSocket(0)) {
            deadUrl = "http://127.0.0.1:" + socket.getLocalPort();
        }
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private LicenseManager init(String... urls) {
        LicenseManager manager = new LicenseManager();
        LicenseAgcSetting setting = new LicenseAgcSetting.Factory().setApplicationId("app").setApiKey("key")
                .setServiceUrls(Arrays.asList(urls)).create();
        assertEquals("0", manager.init(context, setting, "app", "key"));
        return manager;
    }

    private File licenseFile() {
        // The path includes "app", the application id passed to init.
        return new File(context.getFilesDir(), "HuaweiLic/app/license");
    }

    @Test
    public void checkNeedsInitWithAllArguments() {
        LicenseManager manager = new LicenseManager();
        assertEquals(LicenseManager.NOT_INIT, manager.checkIsAuthorized("app", "faceprivacy"));
        // A null setting and an empty key give "2002", and the manager stays uninitialised.
        assertEquals("2002", manager.init(context, null, "app", ""));
        assertEquals(LicenseManager.NOT_INIT, manager.checkIsAuthorized("app", "faceprivacy"));
    }

    @Test
    public void theRefusingServerIsAskedAtEachCheckAfterADeadOne() {
        // The dead URL comes first, so each check falls through to the refusing server; no license
        // file is written, and two checks make two requests, so the refusal is not remembered.
        LicenseManager manager = init(deadUrl, LocalHttp.url(server));
        assertEquals(LicenseManager.AUTH_ERROR, manager.checkIsAuthorized("app", "faceprivacy"));
        assertFalse(licenseFile().exists());
        assertEquals(LicenseManager.AUTH_ERROR, manager.checkIsAuthorized("app", "faceprivacy"));
        assertEquals(2, licenseServer.requests.get());
    }

    @Test
    public void withTheServerDownTheCheckAnswersUnknownError() {
        // With only the unreachable URL, the result is UNKNOWN_ERROR rather than AUTH_ERROR.
        assertEquals(LicenseManager.UNKNOWN_ERROR, init(deadUrl).checkIsAuthorized("app", "faceprivacy"));
    }

    /** Each local file breaks one rule only, so the check asks the (refusing) server and drops the file. */
    @Test
    public void aLocalLicenseBreakingOneRuleIsDroppedAndTheServerAsked() throws Exception {
        // LocalDate.toString gives ISO yyyy-MM-dd text.
        String tomorrow = LocalDate.now().plusDays(1).toString();
        String[][] files = {
                {"key", LocalDate.now().toString(), "Version=1"},              // expires today
                {"other-key", tomorrow, "Version=1"},                          // another licence id
                {"key", tomorrow, "Version=1\nRestrictedFunctions=hairdye,faceprivacy"}, // feature restricted
        };
        for (int i = 0; i < files.length; i++) {
            // A new manager for each case, so each file is read by a fresh check.
            LicenseManager manager = init(LocalHttp.url(server));
            ResponseData data = new ResponseData();
            data.licenseId = files[i][0];
            data.expiryDate = files[i][1];
            data.licenseContent = files[i][2];
            File file = licenseFile();
            file.getParentFile().mkdirs();
            // The file is encrypted with the manager's own key and IV, so it can be read; only its
            // broken rule gets it rejected.
            Files.writeString(file.toPath(), AesGcm.encrypt(new Gson().toJson(data),
                    manager.secretKeyManager.getSecretKey(), manager.secretKeyManager.getSecretIv()));

            assertEquals(LicenseManager.AUTH_ERROR, manager.checkIsAuthorized("app", "faceprivacy"));
            assertFalse(file.exists());
            // Each case adds exactly one server request.
            assertEquals(i + 1, licenseServer.requests.get());
        }
    }
}
