/*
 * Manages one license file per SDK at <files dir>/HuaweiLic/<sdkName>/license in app-internal
 * storage. createLicenseFile creates the folders and an empty file as needed and returns it, or
 * null on any failure. readLicenseFromFile returns the whole file as a UTF-8 string, or an empty
 * string when the file is missing or unreadable. deleteLicenseFile removes the file if it exists.
 */
package com.huawei.hms.videoeditor.licenese.helper;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class FileManager {
    private static final String TAG = "FileManager";

    public Context context;

    public String sdkName;

    public FileManager(Context context, String sdkName) {
        this.context = context;
        this.sdkName = sdkName;
    }

    public final File createLicenseFile() {
        // Each method rebuilds this same path, so a change here must be mirrored in
        // readLicenseFromFile and deleteLicenseFile.
        String filePath = context.getFilesDir() + File.separator + "HuaweiLic";
        File licenseFolder = new File(filePath);
        // A false result from mkdirs counts as an error only when the folder still does not exist.
        if (!licenseFolder.exists() && !licenseFolder.mkdirs()) {
            LogUtil.logError(TAG, "mkdir licenseFolder failed");
            return null;
        }
        File sdkFolder = new File(filePath + File.separator + this.sdkName);
        if (!sdkFolder.exists() && !sdkFolder.mkdirs()) {
            LogUtil.logError(TAG, "mkdir sdkFolder failed");
            return null;
        }
        File license = new File(sdkFolder + File.separator + "license");
        // An existing file is returned untouched, with its content kept.
        if (!license.exists()) {
            try {
                if (!license.createNewFile()) {
                    LogUtil.logInfo(TAG, "createLicenseFile createNewFile failed");
                    return null;
                }
            } catch (IOException e) {
                LogUtil.logError(TAG, "createLicenseFile createNewFile failed: "
                        + e.getMessage());
                return null;
            }
        }
        return license;
    }

    public String readLicenseFromFile() {
        String localPath = context.getFilesDir() + File.separator + "HuaweiLic" + File.separator
                + this.sdkName;
        File licenseFile = new File(localPath + File.separator + "license");
        // Checked first so that reading never creates an empty file as a side effect.
        if (!licenseFile.exists()) {
            LogUtil.logError(TAG, "readLicenseFromFile license is not exist");
            return "";
        }
        File file = createLicenseFile();
        if (file == null) {
            LogUtil.logError(TAG, "readLicenseFromFile createOrGetLicenseFile");
            return "";
        }
        String result = "";
        InputStreamReader reader = null;
        try {
            reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8);
            StringBuilder builder = new StringBuilder();
            int read;
            // Reads one char at a time until -1; an empty file gives an empty string.
            while ((read = reader.read()) != -1) {
                builder.append((char) read);
            }
            result = builder.toString();
        } catch (IOException e) {
            // On an error mid-read, result keeps its empty default rather than partial text,
            // because it is assigned only after the loop.
            LogUtil.logError("FileUtil", "IOException: " + e.toString());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    LogUtil.logError("FileUtil", "IOException: " + e.toString());
                }
            }
        }
        return result;
    }

    public void deleteLicenseFile() {
        String localPath = context.getFilesDir() + File.separator + "HuaweiLic" + File.separator
                + this.sdkName;
        File licenseFile = new File(localPath + File.separator + "license");

        // A missing file is not an error; only a failed delete is logged.
        if (licenseFile.exists() && !licenseFile.delete()) {
            Log.w(TAG, "tryDeleteLicenseFile failed");
        }
    }
}
