/*
 * Wraps OkHttp for the license code. createOkHttpClient builds a client with the secure SSL socket
 * factory and trust manager, strict hostname checks, no retry on connection failure and fixed
 * timeouts, and post sends one blocking request with such a client. writeInputStreamToFile copies
 * a stream into a file in 2 KB chunks and closes both streams.
 */
package com.huawei.hms.videoeditor.licenese.helper;

import android.content.Context;

import com.huawei.secure.android.common.ssl.SecureSSLSocketFactoryNew;
import com.huawei.secure.android.common.ssl.SecureX509TrustManager;
import com.huawei.secure.android.common.ssl.hostname.StrictHostnameVerifier;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpClientUtil {

    /**
     * Executes the request; headers and body are only set when headers are given.
     */
    public static <T> Response post(OkHttpClient client, String url, Map<String, String>
            headers, String requestBody) throws IOException {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        Headers.Builder headerBuilder = new Headers.Builder();
        // With null or empty headers, neither headers nor a method is set, so the builder's
        // default GET goes to the URL and the body is dropped.
        if (headers != null && !headers.isEmpty()) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                String key = header.getKey();
                String value = header.getValue();
                // Entries with a null key or value are skipped, since Headers.Builder.add rejects
                // null names and values.
                if (key != null && value != null) {
                    headerBuilder.add(key, value);
                }
            }
            Headers headerBuilds = headerBuilder.build();
            builder.headers(headerBuilds);

            if (requestBody != null) {
                // The body is sent as JSON with a UTF-8 charset; a null body makes the request a
                // GET.
                builder.post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        requestBody));
            } else {
                builder.get();
            }
        }
        Request request = builder.build();

        // execute blocks the calling thread; the caller gets the Response and its body.
        Response execute = client.newCall(request).execute();
        return execute;
    }

    public static OkHttpClient createOkHttpClient(Context context) {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        try {
            // If the secure factory cannot be created, the error is only logged and the builder
            // keeps OkHttp's default SSL setup.
            builder.sslSocketFactory(SecureSSLSocketFactoryNew.getInstance(context),
                    new SecureX509TrustManager(context));
        } catch (IOException | NoSuchAlgorithmException | CertificateException
                | KeyStoreException | IllegalAccessException
                | KeyManagementException exp) {
            LogUtil.logError("OkHttpClientCreator", exp.getMessage());
        }

        // A stalled connect can use up 10 s, longer than CloudManager's 5 s wait.
        builder
                .hostnameVerifier(new StrictHostnameVerifier()).retryOnConnectionFailure(false)
                .connectTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(20L, TimeUnit.SECONDS)
                .writeTimeout(20L, TimeUnit.SECONDS);
        return builder.build();
    }

    public static void writeInputStreamToFile(File file, InputStream inputStream)
            throws IOException {
        int count;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            byte[] buffer = new byte[2048];
            // Only the count actually read is written, so a final partial chunk is not padded.
            while ((count = inputStream.read(buffer, 0, buffer.length)) != -1) {
                out.write(buffer, 0, count);
            }
            out.flush();
        } finally {
            // Each stream is closed in its own try, so a failing close of the input still lets the
            // output close.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                    LogUtil.logError("FileUtil", "writeInputStreamToFile failed");
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                    LogUtil.logError("FileUtil", "writeInputStreamToFile failed");
                }
            }
        }
    }
}
