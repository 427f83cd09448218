/*
 * Keeps a model's package, unpacked folder and recorded preferences in step with the model server.
 * download posts the strategy's request, takes a package URL from the response, fetches the
 * package into a .part file and checks its SHA-256. It then swaps out the old files, unpacks the
 * new package and finally rewrites the preferences. getSyncRecentModelFile reads the same
 * preferences through readConfig and lets the config strategy judge whether the files are current.
 */
package com.huawei.hms.videoeditor.ai.download;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.hms.videoeditor.ai.common.AIApplication;
import com.huawei.hms.videoeditor.ai.common.AIException;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.download.impl.ModelResponse;
import com.huawei.hms.videoeditor.ai.download.strategy.ModelConfigManagerStrategy;
import com.huawei.hms.videoeditor.ai.download.strategy.ModelDownloadStrategy;
import com.huawei.hms.videoeditor.ai.download.strategy.ModelFileManagerStrategy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Downloads models from the model server and finds them on the device, driven by each model's
 * strategies. A model lives in files/&lt;folder&gt;/&lt;name&gt;/ beside its package
 * &lt;name&gt;.zip; the shared preferences named by the config strategy record its version and
 * package hash. The server's base URL is the system property {@value #SERVER_PROPERTY}.
 */
public class AILocalModelManager {
    /**
     * Read on every download, so setting it redirects later downloads without a restart.
     */
    public static final String SERVER_PROPERTY = "videoeditor.ai.modelServer";
    private static final String DEFAULT_SERVER = "http://127.0.0.1:8093";
    private static final String TAG = "AILocalModelManager";
    /**
     * The only instance. download locks on it, so downloads of any models run one at a time.
     */
    private static final AILocalModelManager INSTANCE = new AILocalModelManager();

    public static AILocalModelManager getInstance() {
        return INSTANCE;
    }

    public Task<Void> downloadModel(AIRemoteModel model, AIModelDownloadStrategy strategy,
        AIModelDownloadListener listener) {
        // The work runs in the background and yields null. The listener only receives byte counts
        // from the package fetch.
        return Tasks.callInBackground(() -> {
            download(model, listener);
            return null;
        });
    }

    public Task<Boolean> isModelExist(AIRemoteModel model) {
        return Tasks.callInBackground(() -> getSyncRecentModelFile(model) != null);
    }

    /**
     * The model's unpacked folder, or null when it is missing, its package no longer has the
     * recorded hash or its version is below the model level.
     */
    public File getSyncRecentModelFile(AIRemoteModel model) throws AIException {
        Map<String, String> config = readConfig(model);
        // No recorded items means no download has been recorded, and in that case no package hash
        // is read.
        if (config.isEmpty()) {
            return null;
        }
        File modelDir = new File(getFolder(model), model.getFileStrategy().getModelFilePath(model, config));
        // The config strategy judges staleness from the recorded items plus CURRENT_HASH, and a
        // missing folder also counts as absent.
        if (model.getConfigStrategy().isModelFileNeedUpdate(model, config) || !modelDir.isDirectory()) {
            return null;
        }
        return modelDir;
    }

    private synchronized void download(AIRemoteModel model, AIModelDownloadListener listener)
        throws AIException, IOException {
        ModelDownloadStrategy downloadStrategy = model.getDownloadStrategy();
        ModelConfigManagerStrategy configStrategy = model.getConfigStrategy();
        ModelFileManagerStrategy fileStrategy = model.getFileStrategy();
        String server = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
        ModelResponse response;
        try {
            // Network errors become AIException code 2. An HTTP error status still yields a
            // response, whose code is checked next.
            response = post(server + downloadStrategy.getRequestUrl(), downloadStrategy.getRequestBody(model));
        } catch (IOException e) {
            throw new AIException("Download model failed: " + e.getMessage(), 2);
        }
        // A non-200 code or a missing URL goes to handleRequestFail and returns normally, leaving
        // any existing model in place.
        String url = response.getCode() == HttpURLConnection.HTTP_OK ? downloadStrategy.getDownloadUrl(response) : null;
        if (url == null) {
            downloadStrategy.handleRequestFail(response);
            return;
        }
        Map<String, String> config = readConfig(model);
        // Nothing is fetched when the config strategy finds neither the version nor the files in
        // need of update.
        if (!configStrategy.isModelVersionNeedUpdated(model, response, config)
            && !configStrategy.isModelFileNeedUpdate(model, config)) {
            SmartLog.i(TAG, model.getModelName() + " is up to date");
            return;
        }
        File folder = getFolder(model);
        String name = fileStrategy.getModelFilePath(model, downloadStrategy.getModelFileName(response));
        // The package streams into a .part file, so the current package and folder stay untouched
        // until the new bytes pass the hash check.
        File temp = new File(folder, name + ".part");
        folder.mkdirs();
        fetch(url, temp, listener);
        String hash = sha256(temp);
        String originHash = configStrategy.getOriginHash(model, response);
        // Without an origin hash in the response any download is accepted. On a mismatch only the
        // .part file is removed.
        if (originHash != null && !originHash.equalsIgnoreCase(hash)) {
            temp.delete();
            throw new AIException("Download model failed: hash mismatch", 2);
        }
        // The old folder and zip go only after verification. Removing the zip also frees the
        // target when the new name equals the old one.
        if (!config.isEmpty()) {
            String oldName = fileStrategy.getModelFilePath(model, config);
            deleteAll(new File(folder, oldName));
            new File(folder, oldName + ".zip").delete();
        }
        File packageFile = new File(folder, name + ".zip");
        // A failed rename ends the download before the preferences change.
        if (!temp.renameTo(packageFile)) {
            throw new IOException("cannot keep " + packageFile);
        }
        if (fileStrategy.isNeedUnCompress()) {
            unzip(packageFile, new File(folder, name));
        }
        // Preferences are written last, so readConfig names the new package only once its files
        // are in place. Deleted keys are removed before the added ones are put.
        SharedPreferences.Editor editor = getPreferences(model).edit();
        for (String key : configStrategy.getDeleteConfigItem(model)) {
            editor.remove(key);
        }
        for (Map.Entry<String, String> item : configStrategy.getAddConfigItem(model, hash, response).entrySet()) {
            editor.putString(item.getKey(), item.getValue());
        }
        editor.commit();
        SmartLog.i(TAG, downloadStrategy.getHaField(response));
    }

    /**
     * The recorded items, plus the hash of the package now on the device under CURRENT_HASH.
     */
    private Map<String, String> readConfig(AIRemoteModel model) throws AIException {
        Map<String, String> config = new HashMap<>();
        // Every stored value becomes text through String.valueOf, whatever type it was saved as.
        for (Map.Entry<String, ?> item : getPreferences(model).getAll().entrySet()) {
            config.put(item.getKey(), String.valueOf(item.getValue()));
        }
        if (!config.isEmpty()) {
            File packageFile = new File(getFolder(model),
                model.getFileStrategy().getModelFilePath(model, config) + ".zip");
            // CURRENT_HASH is left out when the recorded package file is missing.
            if (packageFile.isFile()) {
                try {
                    config.put(ModelConfigManagerStrategy.CURRENT_HASH, sha256(packageFile));
                } catch (IOException e) {
                    throw new AIException("Read model failed: " + e.getMessage(), 2);
                }
            }
        }
        return config;
    }

    private SharedPreferences getPreferences(AIRemoteModel model) {
        return getContext().getSharedPreferences(model.getConfigStrategy().getConfigFileName(model),
            Context.MODE_PRIVATE);
    }

    private File getFolder(AIRemoteModel model) {
        return new File(getContext().getFilesDir(), model.getFileStrategy().getModelFolderPath(model));
    }

    private Context getContext() {
        return AIApplication.getInstance().getAppContext();
    }

    private static ModelResponse post(String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            // A status of 400 or above reads the error stream, which may be null. The body is then
            // empty and only the code counts.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    copy(stream, bytes, null, 0);
                }
            }
            return new ModelResponse(code, bytes.toString("UTF-8"));
        } finally {
            connection.disconnect();
        }
    }

    private static void fetch(String url, File target, AIModelDownloadListener listener) throws AIException, IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Any status but 200 fails with code 2 before the target file is opened.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new AIException("Download model failed: HTTP " + connection.getResponseCode(), 2);
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                // The total is the Content-Length, or -1 when the server sends none.
                copy(in, out, listener, connection.getContentLengthLong());
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Copies in reads of up to 8192 bytes, and after each read the listener gets the running
     * total. For example, a 20000-byte body read in full chunks reports 8192, 16384 and 20000.
     */
    private static void copy(InputStream in, OutputStream out, AIModelDownloadListener listener, long total)
        throws IOException {
        byte[] buffer = new byte[8192];
        long done = 0;
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
            done += len;
            if (listener != null) {
                listener.onProcess(done, total);
            }
        }
    }

    private static void unzip(File zip, File dir) throws IOException {
        // The target is emptied first so that files from an earlier unpack cannot remain beside
        // the new ones.
        deleteAll(dir);
        dir.mkdirs();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File file = new File(dir, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Parent folders are made for every file, since a file entry may come before its
                // directory entry or have none at all.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    // copy stops at the end of the current entry, and only the file stream is
                    // closed here, so the next entry can still be read.
                    copy(in, out, null, 0);
                }
            }
        }
    }

    /**
     * Works depth first, deleting children before their directory, since a non-empty directory
     * cannot be deleted. listFiles gives null for plain or missing files.
     */
    private static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }

    /**
     * Returns 64 lowercase hex digits. The hash check in download ignores case, so a server hash
     * in capitals still matches.
     */
    static String sha256(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }
}
