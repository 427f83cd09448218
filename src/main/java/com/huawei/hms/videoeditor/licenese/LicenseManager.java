/*
 * Decides whether an app may use a requested function by checking a license stored locally in
 * encrypted form, and fetches a new one from the cloud when that check fails. A single shared
 * instance is set up by init, which registers the API key for an app id and creates the cloud,
 * file and secret-key helpers; checkIsAuthorized needs that to have happened first.
 * checkIsAuthorized runs checkAuthority on the stored license. On failure it deletes the file,
 * resets the secret key, downloads and signature-checks a fresh license, encrypts and saves it,
 * then runs checkAuthority again. Results come back as the string codes declared at the top.
 */
package com.huawei.hms.videoeditor.licenese;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.huawei.hms.videoeditor.licenese.bean.ResponseBean;
import com.huawei.hms.videoeditor.licenese.bean.ResponseData;
import com.huawei.hms.videoeditor.licenese.helper.CloudManager;
import com.huawei.hms.videoeditor.licenese.helper.FileManager;
import com.huawei.hms.videoeditor.licenese.helper.HttpClientUtil;
import com.huawei.hms.videoeditor.licenese.helper.LogUtil2;
import com.huawei.secure.android.common.encrypt.aes.AesGcm;
import com.huawei.secure.android.common.encrypt.rsa.RSASign;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * License 管理类
 */

public final class LicenseManager {
    /**
     * Result codes returned by checkIsAuthorized and checkAuthority; init instead returns its own
     * "0" or "2002".
     */
    public static final String SUCCESS = "0";
    public static final String UNKNOWN_ERROR = "10101";
    public static final String SYSTEM_ERROR = "10102";
    public static final String AUTH_ERROR = "10103";
    public static final String PARAM_ERROR = "10104";
    public static final String NOT_BUY_QUOTA = "10105";
    public static final String QUOTA_USED_UP = "10106";
    public static final String QUOTA_EXPIRED = "10107";
    public static final String DAY_REQUEST_OVER_LIMIT = "10108";
    public static final String NOT_INIT = "10901";
    public static final String LOCAL_LICENSE_NOT_FOND = "10902";
    public static final String LICENSE_EXPIRED = "10903";
    public static final String LICENSE_FEATURE_LIMITED = "10904";

    /**
     * Replaced on every successful init and passed to the cloud request when a license is
     * downloaded, so the last init decides it.
     */
    public LicenseAgcSetting setting;
    public CloudManager cloudManager;
    public FileManager downloader;
    /**
     * Maps each app id given to init to its API key; checkIsAuthorized treats an app id with no
     * entry as not initialised, and a later init for the same id overwrites the key.
     */
    public Map<String, String> apiKeys;
    public SecretKeyManager secretKeyManager;
    public Context context;

    public LicenseManager() {
        apiKeys = new HashMap<>();
    }

    /**
     * Holder idiom: the instance is built when getInstance first touches this class, relying on
     * JVM class initialisation to create it once.
     */
    private static final class InstanceHolder {
        public static LicenseManager instance = new LicenseManager();
    }

    public static LicenseManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 初始化
     */
    public String init(Context context, LicenseAgcSetting licenseAgcSetting, String appId, String apiKey) {
        // Invalid input returns "2002" before any state changes, so a failed init leaves earlier
        // registrations in place.
        if (context == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(apiKey)) {
            LogUtil2.logError("LicenseManager", "LicenseManager init invalid param");
            return "2002";
        }
        LogUtil2.logSilently("LicenseManager", "init: " + appId);
        this.context = context;
        this.setting = licenseAgcSetting;
        apiKeys.put(appId, apiKey);
        // The helpers are created only on the first successful init, so the FileManager and
        // SecretKeyManager stay bound to that first app id even if init is later called with
        // another id.
        if (cloudManager == null) {
            cloudManager = new CloudManager(context);
        }
        if (downloader == null) {
            downloader = new FileManager(context, appId);
        }
        if (secretKeyManager == null) {
            secretKeyManager = new SecretKeyManager(context, appId, true);
        }
        return "0";
    }

    /**
     * 判断是否授权
     */
    public String checkIsAuthorized(String appId, String requestReason) {
        // downloader and secretKeyManager become non-null only through a successful init, which is
        // what this guard relies on.
        if (downloader == null || secretKeyManager == null) {
            LogUtil2.logError("LicenseManager", "checkIsAuthorized LicenseManager not initialized");
            return NOT_INIT;
        }
        if (TextUtils.isEmpty(appId)) {
            LogUtil2.logError("LicenseManager", "checkIsAuthorized param is invalid");
            return PARAM_ERROR;
        }
        String apiKey = apiKeys.get(appId);
        if (TextUtils.isEmpty(apiKey)) {
            LogUtil2.logError("LicenseManager", "checkIsAuthorized: " + appId + " not init");
            return NOT_INIT;
        }

        // The first attempt uses the license already on disk; only a non-success result falls
        // through to a fresh download.
        String checkAuthorizedRetCode = checkAuthority(requestReason, apiKey);
        if (SUCCESS.equals(checkAuthorizedRetCode)) {
            LogUtil2.logInfo("LicenseManager", "checkLocalLicense success");
            return SUCCESS;
        }

        LogUtil2.logWarn("LicenseManager", "checkLocalLicense failed: " + checkAuthorizedRetCode);
        // The stored file and key are discarded before downloading, so a failed download leaves no
        // license behind, and a new license is written under whatever key getSecretKey returns
        // after the reset.
        downloader.deleteLicenseFile();
        secretKeyManager.resetSecretKey();

        LogUtil2.logInfo("LicenseManager", "start downloadLicenseFile");
        final String requestLicenseRsp = cloudManager.requestLicenseInfo(setting, appId, apiKey);
        // Stays "-1" unless a branch below sets it; "-1" and any code the switch does not list end
        // as UNKNOWN_ERROR.
        String downloadLicenseRetCode = "-1";
        if (TextUtils.isEmpty(requestLicenseRsp)) {
            LogUtil2.logError("LicenseManager", "LicenseManager init download license failed");
        } else {
            ResponseBean responseBean = new Gson().fromJson(requestLicenseRsp, ResponseBean.class);
            String requestLicenseRetCode = responseBean.getRetCode();
            // These server codes are failures to report, not data to parse; they are carried into
            // the switch below, for example "4013" becomes QUOTA_USED_UP. Any other code goes on
            // to read the response data.
            if ("2001".equals(requestLicenseRetCode) || "2002".equals(requestLicenseRetCode)
                    || "4043".equals(requestLicenseRetCode) || "4013".equals(requestLicenseRetCode)
                    || "4023".equals(requestLicenseRetCode) || "4033".equals(requestLicenseRetCode)) {
                downloadLicenseRetCode = requestLicenseRetCode;
                LogUtil2.logError("LicenseManager", "retCode: " + responseBean.getRetCode());
                LogUtil2.logError("LicenseManager", "retMsg: " + responseBean.getRetMsg());
            } else {
                ResponseData response = responseBean.getResponseData();
                if (response == null) {
                    LogUtil2.logError("LicenseManager", "get responseData failed");
                    downloadLicenseRetCode = "-1";
                } else {
                    final String signContent = response.getLicenseContent();
                    // read the public key from assets, an empty key when it cannot be read
                    String publicKey;
                    InputStreamReader inputStreamReader = null;
                    BufferedReader bufferedReader = null;
                    try {
                        inputStreamReader = new InputStreamReader(context.getResources().getAssets().open("public.key"),
                                StandardCharsets.UTF_8);
                        bufferedReader = new BufferedReader(inputStreamReader);
                        StringBuilder builder = new StringBuilder();
                        String line;
                        // Lines are joined without separators, so a key split over several lines
                        // in the asset becomes one continuous string.
                        while ((line = bufferedReader.readLine()) != null) {
                            builder.append(line);
                        }
                        publicKey = builder.toString();
                    } catch (IOException exception) {
                        LogUtil2.logError("FileUtil", "readAssetsFile failed");
                        publicKey = "";
                    } finally {
                        if (inputStreamReader != null) {
                            try {
                                inputStreamReader.close();
                            } catch (IOException exception) {
                                LogUtil2.logError("FileUtil", "readAssetsFile failed");
                            }
                        }
                        if (bufferedReader != null) {
                            try {
                                bufferedReader.close();
                            } catch (IOException exception) {
                                LogUtil2.logError("FileUtil", "readAssetsFile failed");
                            }
                        }
                    }
                    // The license text is checked against its signature using the asset key. Only
                    // a passing check leads to saving; a failing one sets "2001", which the switch
                    // turns into AUTH_ERROR.
                    boolean resultVerify = RSASign.newVerifySign(signContent, response.getSign(), publicKey);
                    if (resultVerify) {
                        LogUtil2.logInfo("LicenseManager", "verifyLicenseSign success");
                        String secretKey = secretKeyManager.getSecretKey();
                        String secretIv = secretKeyManager.getSecretIv();
                        // The whole ResponseData is stored as JSON encrypted with the key
                        // manager's key and IV; checkAuthority reverses this with AesGcm.decrypt
                        // using the same key and IV.
                        String encryptContent = AesGcm.encrypt(new Gson().toJson(response), secretKey, secretIv);

                        boolean resultSave = false;
                        // A null file from createLicenseFile leaves resultSave false, which ends
                        // as "-1" and so UNKNOWN_ERROR.
                        File licenseFile = downloader.createLicenseFile();;
                        if (licenseFile != null) {
                            ByteArrayInputStream bis = null;
                            try {
                                bis = new ByteArrayInputStream(encryptContent.getBytes(Charset.defaultCharset()));
                                HttpClientUtil.writeInputStreamToFile(licenseFile, bis);
                                resultSave = true;
                            } catch (IOException exception) {
                                // the write failed, resultSave stays false
                            } finally {
                                if (bis != null) {
                                    try {
                                        bis.close();
                                    } catch (IOException exception) {
                                        LogUtil2.logError("FileUtil", "writeContentToFile failed");
                                    }
                                }
                            }
                        }

                        if (!resultSave) {
                            LogUtil2.logError("LicenseManager", "LicenseManager init save license file failed");
                            downloadLicenseRetCode = "-1";
                        }

                        if (!resultSave) {
                            LogUtil2.logError("LicenseManager", "LicenseManager init saveLicenseToFile failed");
                            downloadLicenseRetCode = "-1";
                        } else {
                            LogUtil2.logInfo("LicenseManager", "downloadLicenseFile success");
                            downloadLicenseRetCode = "0";
                        }
                    } else {
                        LogUtil2.logError("LicenseManager", "LicenseManager init verifyLicenseSign failed");
                        downloadLicenseRetCode = "2001";
                    }
                }
            }
        }

        // Download failures are translated into this class's codes. On success the freshly saved
        // license is checked again, so the final result still depends on the feature list, the
        // license id and the expiry date.
        if (!SUCCESS.equals(downloadLicenseRetCode)) {
            LogUtil2.logWarn("LicenseManager", "checkIsAuthorized downloadLicenseFile failed");
            String retCode;
            switch (downloadLicenseRetCode) {
                case "0":
                    retCode = SUCCESS;
                    break;
                case "1001":
                    retCode = SYSTEM_ERROR;
                    break;
                case "2001":
                    retCode = AUTH_ERROR;
                    break;
                case "2002":
                    retCode = PARAM_ERROR;
                    break;
                case "2003":
                case "2004":
                case "4003":
                case "4004":
                    retCode = SYSTEM_ERROR;
                    break;
                case "4043":
                    retCode = NOT_BUY_QUOTA;
                    break;
                case "4013":
                    retCode = QUOTA_USED_UP;
                    break;
                case "4023":
                    retCode = QUOTA_EXPIRED;
                    break;
                case "4033":
                    retCode = DAY_REQUEST_OVER_LIMIT;
                    break;
                default:
                    retCode = UNKNOWN_ERROR;
            }
            return retCode;
        } else {
            return checkAuthority(requestReason, apiKey);
        }
    }

    /**
     * license鉴权校验
     */
    private String checkAuthority(String requestReason, String apiKey){
        // An empty file, or a decrypt that yields empty text, ends as LOCAL_LICENSE_NOT_FOND.
        String authContent = downloader.readLicenseFromFile();
        String content;
        if (TextUtils.isEmpty(authContent)) {
            content = "";
        } else {
            content = AesGcm.decrypt(authContent, secretKeyManager.getSecretKey(), secretKeyManager.getSecretIv());
        }
        if (TextUtils.isEmpty(content)) {
            LogUtil2.logError("LicenseManager", "checkAuthority license not exist");
            return LOCAL_LICENSE_NOT_FOND;
        }

        ResponseData response = new Gson().fromJson(content,ResponseData.class);
        String licenseContent = response.getLicenseContent();
        // The license text is scanned line by line. A line containing RestrictedFunctions must
        // split on "=" into exactly two parts, and its value is a comma list:
        // "RestrictedFunctions=a,b" with requestReason "b" returns LICENSE_FEATURE_LIMITED, while
        // "RestrictedFunctions=a=b" is skipped.
        String[] items = licenseContent.split("\n");
        for (int i = 0; i < items.length; i++) {
            String item = items[i];
            if (item != null && item.contains("RestrictedFunctions")) {
                String[] pair = item.split("=");
                if (pair.length != 2) {
                    continue;
                }
                String restrictedFunctions = pair[1];
                String[] featureItems = restrictedFunctions.split(",");
                if (featureItems.length > 0) {
                    for (int j = 0; j < featureItems.length; j ++) {
                        if (requestReason.equals(featureItems[j])) {
                            return LICENSE_FEATURE_LIMITED;
                        }
                    }
                }
            }
        }

        // The feature check runs first, so a restricted function reports LICENSE_FEATURE_LIMITED
        // even when the id or date would also fail. The license id must equal the API key
        // registered for the app.
        String licenseId = response.getLicenseId();
        if (TextUtils.isEmpty(licenseId) || TextUtils.isEmpty(apiKey) || !licenseId.equals(apiKey)) {
            LogUtil2.logError("LicenseManager", "checkAuthority verification license id failed");
            return AUTH_ERROR;
        }

        // Starts as expired, so a missing or unparseable expiry date yields LICENSE_EXPIRED.
        boolean isExpire = true;
        String expiryDate = response.getExpiryDate();
        if (!TextUtils.isEmpty(expiryDate)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(System.currentTimeMillis()));
            try {
                Date licenseDate = sdf.parse(expiryDate);
                if (licenseDate != null) {
                    Calendar currentCalendar = Calendar.getInstance();
                    currentCalendar.setTime(licenseDate);
                    // Within the same year the expiry day must come strictly after today: with
                    // today as day 70, an expiry on day 71 gives diffDay 1 and passes, while day
                    // 70 gives 0 and counts as expired. A later year passes, and an earlier year
                    // keeps the default of expired.
                    if (currentCalendar.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {
                        int diffDay = currentCalendar.get(Calendar.DAY_OF_YEAR) - calendar.get(Calendar.DAY_OF_YEAR);
                        if (diffDay > 0) {
                            isExpire = false;
                        }
                    } else if (currentCalendar.get(Calendar.YEAR) > calendar.get(Calendar.YEAR)) {
                        isExpire = false;
                    }
                }
            } catch (ParseException e) {
                LogUtil2.logWarn("DateUtil", "isTodayExpired ParseException： " + e.getMessage());
            }
        }
        if (isExpire) {
            LogUtil2.logError("LicenseManager", "checkAuthority the date has expired");
            return LICENSE_EXPIRED;
        } else {
            return SUCCESS;
        }
    }
}
