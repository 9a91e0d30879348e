/*
 * Wraps OkHttp for form POST and DELETE, raw-body POST, GET with a query string, streamed
 * downloads, a short resource check, a method-name dispatcher and file uploads. Every request
 * client is derived from the shared static mOkHttpClient through newBuilder(), so all of them
 * share its dispatcher, which is what lets removeNetByTag cancel their calls. The client also gets
 * the CookieJarManager cookie jar and, once it has been built from NetConfig certificate data, the
 * cached mSslSocketFactory. The POST, upload, GET and resource-check paths make up to three
 * blocking attempts. POST, upload and GET retry on an empty 200 body or on a 408 whose message is
 * exactly TIME_OUT_ERROR_FLAG. The resource check retries on any status other than 200 and 304.
 * Callers must run these methods off the Android main thread, because they call Call.execute().
 */
package com.module.basis.system.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.module.basis.comm.ModuleCommImpl;
import com.module.basis.comm.publicclazz.DownloadSuccess;
import com.module.basis.comm.publicclazz.SourceRequestResult;
import com.module.basis.comm.publicclazz.UploadFileParameter;
import com.module.basis.system.boot.BasisApplication;
import com.module.basis.system.manager.thread.ThreadManager;
import com.module.basis.system.net.cookie.CookieJarManager;
import com.module.basis.system.net.upload.ProgressHelper;
import com.module.basis.system.net.upload.ProgressResponseListener;
import com.module.basis.system.net.upload.UploadFileTask;
import com.module.basis.util.file.FileUtils;
import com.module.basis.util.file.disk.DiskLruCache;
import com.module.basis.util.log.LogUtil;
import com.module.basis.util.net.NetWorkUtil;
import com.module.basis.util.sp.SPCacheUtil;
import com.module.basis.util.string.JsonValidator;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * HTTP聪明的助手
 *
 */
public class OkHTTPHelper {
    /**
     * Header name under which loadUrlResouceSimplistic sends the value from
     * NetWorkUtil.getDefaultConfigUserAgent().
     */
    public static final String USER_AGENT = "User-Agent";

    /**
     * 客户端被拿去路径就经常生成 就定义全局变量减少资源消耗
     */
    public static final OkHttpClient mOkHttpClient = new OkHttpClient();

    /**
     * Media type that upload sends when params is judged to be JSON.
     */
    public static final MediaType JSON_2 = MediaType.parse("application/json; charset=utf-8");

    /**
     * Media type that upload sends when params is not judged to be JSON.
     */
    public static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded; charset=UTF-8");

    /**
     * Maps an image MIME type to a file suffix. It is filled with four entries in the static
     * block, so an initial capacity of 7 holds them without a resize.
     */
    public static final Map<String, String> INTERCEPT_MIME_MAP = new HashMap<>(7);

    private DiskLruCache mNeedImageCacheDisk;//必须是一个磁盘变量
    private String mCachePathRoot;

    /**
     * Response message that marks a 408 as a timeout. Only an exact match makes the retry loops in
     * post, upload and get try again. Any other 408 ends the loop.
     */
    private static final String TIME_OUT_ERROR_FLAG = "Request Timed Out";

    /**
     * Static and shared by all instances. When it is non-empty, each download request is tagged
     * with it, so removeNetByTag(mNetTag) can cancel those downloads. POST, upload and GET
     * requests are never tagged.
     */
    public static String mNetTag;

    /**
     * Built lazily by either getOkHttpBuilder overload and then reused for every later client. It
     * stays null while NetConfig yields no certificate data or getSocketFactory fails.
     */
    private static SSLSocketFactory mSslSocketFactory;

    /**
     * Per instance. It is created on the first loadUrlResouceSimplistic call, with 10-second
     * timeouts, and every later call on the same instance reuses it.
     */
    private OkHttpClient.Builder mOkHttpBuilder;

    static {
        INTERCEPT_MIME_MAP.put("image/jpeg", "jpg");
        INTERCEPT_MIME_MAP.put("image/png", "png");
        INTERCEPT_MIME_MAP.put("image/x-icon", "icon");
        INTERCEPT_MIME_MAP.put("image/gif", "gif");
    }

    /**
     * 获取https 的 httpbuilder
     */
    public static OkHttpClient.Builder getOkHttpBuilder() {
        // newBuilder() copies the shared client's settings and shares its dispatcher and
        // connection pool, so timeouts set on this builder do not change mOkHttpClient.
        OkHttpClient.Builder httpBuilder = mOkHttpClient.newBuilder();

        if (mSslSocketFactory == null) {
            List<InputStream> certificates = new ArrayList<InputStream>();
            // NetConfig.read() is called before NetConfig.getCertificatesData(), and both run
            // again on each call while the factory is still null.
            NetConfig.read();
            List<byte[]> list = NetConfig.getCertificatesData();
            if (list != null && !list.isEmpty()) {
                for (byte[] data : list) {
                    certificates.add(new ByteArrayInputStream(data));
                }
            }
            if (certificates != null && !certificates.isEmpty()) {
                mSslSocketFactory = getSocketFactory(certificates);
            }
        }
        // The factory is only kept once it has been built. While it is still null, every call
        // reads NetConfig again and retries the build, and the client keeps the platform's trust.
        if (mSslSocketFactory != null) {
            httpBuilder.sslSocketFactory(mSslSocketFactory);
        }

        // Each client built from this builder keeps cookies in the single CookieJarManager
        // instance.
        return httpBuilder.cookieJar(CookieJarManager.getInstance());
    }

    /**
     * 获取 httpsSocketFactory
     */
    public static SSLSocketFactory getSocketFactory(List<InputStream> certificates) {
        // Loads every certificate stream into an empty in-memory KeyStore of the platform default
        // type, then builds a TLS context whose trust managers trust those certificates as
        // anchors. Each stream is closed after it is parsed. If closing one stream throws
        // IOException, the loop stops, the remaining certificates are skipped, and the factory is
        // still built from the ones already added. A parse or keystore failure is caught by the
        // outer catch, and the method returns null.
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore;
            keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null) initialises an empty keystore. setCertificateEntry throws
            // KeyStoreException on a keystore that has not been loaded.
            keyStore.load(null);

            int pos = 0;
            try {
                for (InputStream certificate : certificates) {
                    // Aliases are only positions in the list. Three streams become entries "0",
                    // "1" and "2", so aliases never collide.
                    String certificateAlias = Integer.toString(pos++);
                    keyStore.setCertificateEntry(certificateAlias, certificateFactory.generateCertificate(certificate));
                    if (certificate != null) {
                        certificate.close();
                    }
                }
            } catch (IOException e) {
                if (LogUtil.DEBUG_MODE) {
                    LogUtil.i(e.getMessage(), e);
                }
            }

            // Initialising with this keystore, rather than with null, replaces the platform CA set
            // with the supplied certificates for sockets from this factory.
            TrustManagerFactory instance = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            instance.init(keyStore);

            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean that no client certificate is offered.
            sslContext.init(null, instance.getTrustManagers(), new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.i(e.getMessage(), e);
            }
        }
        return null;
    }

    /**
     * 压缩
     */
    public static byte[] compress(byte[] content) {
        // Null and zero-length input are returned as they are, so upload can reject an empty body
        // itself.
        if (content == null || content.length == 0) {
            return content;
        }

        ByteArrayOutputStream byteArrayOutputStream = null;
        GZIPOutputStream gzip = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            gzip = new GZIPOutputStream(byteArrayOutputStream);
            gzip.write(content);
            // close() writes the GZIP trailer, so it must run before toByteArray(). Without it the
            // returned bytes would be truncated and could not be decompressed.
            gzip.close();

            return byteArrayOutputStream.toByteArray();
        } catch (OutOfMemoryError exception) {
            System.gc();
        } catch (Throwable exception) {
            if (LogUtil.DEBUG_MODE) {
                exception.printStackTrace();
            }
        } finally {
            try {
                if (byteArrayOutputStream != null) {
                    byteArrayOutputStream.close();
                }
            } catch (Throwable tr) {
                if (LogUtil.DEBUG_MODE) {
                    tr.printStackTrace();
                }
            }

            // gzip may already have been closed above. Closing a GZIPOutputStream a second time is
            // allowed.
            try {
                if (gzip != null) {
                    gzip.close();
                }
            } catch (Throwable tr) {
                if (LogUtil.DEBUG_MODE) {
                    tr.printStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * 根据tag取消排队中和执行中的网络请求
     *
     * @param tag 请求的tag
     */
    public static void removeNetByTag(String tag) {
        // A null or empty tag cancels nothing.
        if (TextUtils.isEmpty(tag)) {
            return;
        }

        // Calls that are still waiting in the dispatcher are matched by equals() on the request
        // tag, so only requests built with exactly this string tag are cancelled.
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
                if (LogUtil.DEBUG_MODE) {
                    LogUtil.i("取消网络请求：" + call.request().url().toString());
                }
            }
        }

        // Running calls are checked too. Cancelling one makes its blocked execute() throw an
        // IOException in the thread that started it.
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
                if (LogUtil.DEBUG_MODE) {
                    LogUtil.i("取消网络请求：" + call.request().url().toString());
                }
            }
        }
    }

    /**
     * Post 请求
     *
     * @param accessUrl  完整路径
     * @param postValues 数据中的name/value对
     */
    public HttpResult post(String accessUrl, Map<String, String> headers, Map<String, String> postValues, Map<String, String> accessHeader, String params, int callTimeout) throws IOException {
        // Mode 0 sends the form body with the POST method.
        return post(accessUrl, headers, postValues, accessHeader, params, callTimeout, 0);
    }

    public HttpResult delete(String accessUrl, Map<String, String> headers, Map<String, String> postValues, Map<String, String> accessHeader, String params, int callTimeout) throws IOException {
        // Mode 1 sends the same form body with the DELETE method. Status handling and retries are
        // the same as for POST.
        return post(accessUrl, headers, postValues, accessHeader, params, callTimeout, 1);
    }

    /**
     * Sends postValues as a URL-encoded form, with headers and then accessHeader added. addHeader
     * appends, so a key present in both maps is sent twice. On a 200, the body is stored in data,
     * bytes and contentType. Other statuses put the body in message. An IOException is rethrown.
     * An OutOfMemoryError or any other throwable makes the method return null.
     */
    public HttpResult post(String accessUrl, Map<String, String> headers, Map<String, String> postValues, Map<String, String> accessHeader, String params, int callTimeout, int mode) throws IOException {
        HttpResult result;
        Response response = null;
        try { // 构建请求FormBody.Builder
            // The instance overload locks on the url String while it reads or builds the shared
            // socket factory.
            OkHttpClient.Builder httpBuilder = getOkHttpBuilder(accessUrl);

            // These 30-second limits apply only to the client built from this builder.
            httpBuilder.connectTimeout(30, TimeUnit.SECONDS);

            httpBuilder.readTimeout(30, TimeUnit.SECONDS);

            httpBuilder.writeTimeout(30, TimeUnit.SECONDS);

            Request.Builder requestBuilder = new Request.Builder();
            FormBody.Builder formBuilder = new FormBody.Builder();

            if (headers != null && headers.size() != 0) {
                Set<String> keys = headers.keySet();
                for (String key : keys) {
                    requestBuilder.addHeader(key, headers.get(key));
                }
            }
            if (accessHeader != null && accessHeader.size() != 0) {
                Set<String> keys = accessHeader.keySet();
                for (String key : keys) {
                    requestBuilder.addHeader(key, accessHeader.get(key));
                }
            }
            // If postValues is null or empty, an empty form body is still sent.
            if (postValues != null && postValues.size() != 0) {
                Set<String> keys = postValues.keySet();
                for (String key : keys) {
                    formBuilder.add(key, postValues.get(key));
                }
            }

            requestBuilder.url(accessUrl);

            Request request;
            // Any mode other than 0 is treated as DELETE.
            if (mode == 0) {//0:post;1:delete
                request = requestBuilder.post(formBuilder.build()).build();
            } else {
                request = requestBuilder.delete(formBuilder.build()).build();
            }

            if (LogUtil.DEBUG_MODE) {
                LogUtil.v(request.toString());
            }
            result = new HttpResult();
            Call call;
            OkHttpClient okHttpClient = httpBuilder.build();
            // Limits the loop to three attempts. Example: timeout, timeout, timeout gives three
            // executes and returns code 408 with null data.
            int maxCount = 3;
            do {
                // Ends the loop once a non-empty body has been read. A 200 with an empty body is
                // requested again until the attempts run out.
                if (!TextUtils.isEmpty(result.data)) {
                    break;
                }

                if (maxCount < 1) {
                    break;
                }
                maxCount--;
                call = okHttpClient.newCall(request);
                // Blocks until the response headers arrive or the call fails. A failure throws
                // IOException, which is rethrown below.
                response = call.execute();
                if (LogUtil.DEBUG_MODE) {
                    LogUtil.v(response.toString());
                }
                // 状态码 信息
                result.code = response.code();
                if (result.code == HttpURLConnection.HTTP_OK) {
                    // Read from a copy, so that the body is still there for result.bytes below.
                    result.data = response.peekBody(Long.MAX_VALUE).string();
                    // Keeps only the part of Content-Type before ';', so the charset parameter is
                    // dropped.
                    result.contentType = getContentType(response.header("Content-Type"));//返回类型
                    try {
                        // bytes() consumes the body that peekBody left in place. The clone gives
                        // result its own array.
                        result.bytes = response.body().bytes().clone();
                    } catch (Exception e) {
                        if (LogUtil.DEBUG_MODE) {
                            LogUtil.v(e.toString());
                        }
                    }
                } else if (result.code == HttpURLConnection.HTTP_CLIENT_TIMEOUT) {
                    if (response.message().equals(TIME_OUT_ERROR_FLAG)) {//因超时，属于接口出错，会重试3次，如果不超时重新请求，不属于接口问题
                        result.data = null;
                    } else {
                        // Reading the body here consumes it. The finally block then only closes
                        // the stream of this last response.
                        result.message = response.body().string();
                        break;//因非超时，会终止循环，返回结果
                    }
                } else {
                    result.message = response.body().string();
                    break;
                }
            } while (TextUtils.isEmpty(result.data));
            // A result is returned for any status. Callers tell success from failure by code and
            // by whether data or message is set.
            return result;
        } catch (OutOfMemoryError e) {
            System.gc();
        } catch (IOException e) {
            // Network failures and cancellation reach the caller as IOException, not as a null
            // result.
            throw e;
        } catch (Throwable e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.v(e.toString());
            }
        } finally {
            // Closes the body of the last response, so its connection can be released back to the
            // pool.
            if (response != null) {
                try {
                    response.body().close();
                } catch (OutOfMemoryError e) {
                    System.gc();
                } catch (Throwable e) {
                    if (LogUtil.DEBUG_MODE) {
                        LogUtil.v(e.toString());
                    }
                }
            }
        }
        // Reached only after an OutOfMemoryError or a non-IO throwable.
        return null;
    }

    private OkHttpClient.Builder getOkHttpBuilder(String url) {
        // The lock is on this particular String object. Two calls serialise only when they pass
        // the same instance, not merely equal text.
        synchronized (url) {
            OkHttpClient.Builder httpBuilder = mOkHttpClient.newBuilder();
            if (mSslSocketFactory == null) {
                List<InputStream> certificates = new ArrayList<>();
                NetConfig.read();
                List<byte[]> list = NetConfig.getCertificatesData();
                if (list != null && !list.isEmpty()) {
                    for (byte[] data : list) {
                        certificates.add(new ByteArrayInputStream(data));
                    }
                }
                if (certificates != null && !certificates.isEmpty()) {
                    // Both getOkHttpBuilder overloads write this static field, and whichever one
                    // first builds a factory fixes it for the whole process.
                    mSslSocketFactory = getSocketFactory(certificates);
                }
            }
            if (mSslSocketFactory != null) {
                httpBuilder.sslSocketFactory(mSslSocketFactory);
            }

            return httpBuilder.cookieJar(CookieJarManager.getInstance());
        }
    }

    @Deprecated
    private SSLSocketFactory getSSLSocketFactory() {
        // Builds a context that uses the platform's default trust store, and wraps any failure in
        // a RuntimeException.
        try {
            // 使用系统默认的证书校验
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagers, new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Sends params as a raw POST body, gzipped first when isZip is set. The string is encoded with
     * the platform default charset. A null params throws inside the try, and the method returns
     * null. Unlike post, every throwable here, IOException included, is logged in debug mode and
     * turned into a null result.
     */
    public HttpResult upload(String accessUrl, Map<String, String> headers, String params, boolean isZip) {
        try {
            byte[] postData = params.getBytes();

            if (isZip) {
                postData = compress(postData);
            }

            // Empty params produce no body, and compress returns null on failure, so both cases
            // return null before any request is made.
            if (postData == null || postData.length == 0) {
                return null;
            }

            // The media type is decided from the original params text, even when the bytes sent
            // are gzipped.
            boolean isJson = false;
            try {
                JsonValidator jsonValidator = new JsonValidator();
                isJson = jsonValidator.validate(params);
            } catch (Exception e) {
                if (LogUtil.DEBUG_MODE) {
                    LogUtil.i(e.getMessage(), e);
                }
                // Used only when the validator throws. For example "[1,2" is then treated as JSON
                // because of its first character.
                if (params.startsWith("{") || params.startsWith("[")) {
                    isJson = true;
                }
            }

            RequestBody body = RequestBody.create(isJson ? JSON_2 : FORM, postData);

            OkHttpClient.Builder httpBuilder = getOkHttpBuilder(accessUrl);

            httpBuilder.connectTimeout(30, TimeUnit.SECONDS);
            httpBuilder.readTimeout(30, TimeUnit.SECONDS);
            httpBuilder.writeTimeout(30, TimeUnit.SECONDS);

            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(accessUrl);

            // post请求 需要带 header
            if (headers != null && headers.size() != 0) {
                Set<String> keys = headers.keySet();
                for (String key : keys) {
                    requestBuilder.addHeader(key, headers.get(key));
                }
            }

            Request request = requestBuilder.post(body).build();

            if (LogUtil.DEBUG_MODE) {
                LogUtil.v(request.toString());
            }
            HttpResult result = new HttpResult();
            Call call;
            Response response = null;
            OkHttpClient okHttpClient = httpBuilder.build();
            int maxCount = 3;
            // Same three-attempt loop as post: an empty 200 body or a 408 with the timeout message
            // is retried, and any other status stores its body in message and stops.
            do {
                if (!TextUtils.isEmpty(result.data)) {
                    break;
                }

                if (maxCount < 1) {
                    break;
                }
                maxCount--;

                call = okHttpClient.newCall(request);

                response = call.execute();
                if (LogUtil.DEBUG_MODE) {
                    LogUtil.v(response.toString());
                }

                result.code = response.code();
                if (result.code == HttpURLConnection.HTTP_OK) {
                    // Read from a copy, so that the body is still there for result.bytes below.
                    result.data = response.peekBody(Long.MAX_VALUE).string();
                    result.contentType = getContentType(response.header("Content-Type"));
                    try {
                        // peekBody above left the body in place, so it can still be read here.
                        result.bytes = response.body().bytes().clone();
                    } catch (Exception e) {
                        if (LogUtil.DEBUG_MODE) {
                            LogUtil.v(e.toString());
                        }
                    }
                } else if (result.code == HttpURLConnection.HTTP_CLIENT_TIMEOUT) {
                    if (response.message().equals(TIME_OUT_ERROR_FLAG)) {
                        result.data = null;
                    } else {
                        result.message = response.body().string();
                        break;
                    }
                } else {
                    result.message = response.body().string();
                    break;
                }
            } while (TextUtils.isEmpty(result.data));
            // The response bodies from the attempts are not closed in this method.
            return result;
        } catch (Throwable throwable) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.v(throwable.toString());
            }
        }
        return null;
    }

    /**
     * Get 请求
     *
     * @param accessUrl 完整路径
     * @param params    a=1&b=2
     */
    public HttpResult get(String accessUrl, Map<String, String> headers, Map<String, String> params) throws IOException {
        // Passes 3 as maxCount.
        return get(accessUrl, headers, params, 3);
    }

    /**
     * 映射内容类型
     */
    private String getContentType(String contentType) {
        if (TextUtils.isEmpty(contentType) || !contentType.contains(";")) {
            return contentType;
        }

        return contentType.substring(0, contentType.indexOf(";"));
    }

    /**
     * Get 请求，最多请求3次
     *
     * @param accessUrl 完整路径
     */
    public HttpResult get(String accessUrl, Map<String, String> headers, Map<String, String> params, int maxCount) throws IOException {
        // Appends params as a query string and makes up to three attempts, counted by retryCount.
        // The response body is decoded with the charset named in the caller's "Expect-Encoding"
        // header, or UTF-8 if there is none. Status handling differs from post: on a non-timeout
        // failure the error body goes into data, not into message. The bytes field is never filled
        // here.
        try {
            Request.Builder builder = new Request.Builder();
            if (params != null && params.size() != 0) {
                StringBuffer temp = new StringBuffer();
                Set<String> keys = params.keySet();
                String value;
                for (String key : keys) {
                    value = params.get(key);
                    // Keys and values are appended without URL encoding, in the map's iteration
                    // order.
                    temp.append("&").append(key).append("=").append(value);
                }
                // Example: {a=1, b=2} builds "&a=1&b=2", and replacing the first '&' turns it into
                // "?a=1&b=2".
                accessUrl += temp.toString().replaceFirst("&", "?");
            }

            builder.url(accessUrl);

            if (headers != null && headers.size() != 0) {
                Set<String> keys = headers.keySet();
                for (String key : keys) {
                    builder.addHeader(key, headers.get(key));
                }
            }

            Request request = builder.get().build();

            if (LogUtil.DEBUG_MODE) {
                LogUtil.v(request.toString());
            }

            HttpResult result;
            Call call;
            Response response = null;
            try {
                result = new HttpResult();
                int retryCount = 3;

                // The builder is keyed by the full URL, including the query string just appended.
                OkHttpClient.Builder httpBuilder = getOkHttpBuilder(accessUrl);
                httpBuilder.connectTimeout(30, TimeUnit.SECONDS);

                httpBuilder.readTimeout(30, TimeUnit.SECONDS);

                httpBuilder.writeTimeout(30, TimeUnit.SECONDS);

                OkHttpClient okHttpClient = httpBuilder.build();

                do {
                    if (!TextUtils.isEmpty(result.data)) {
                        break;
                    }
                    if (retryCount < 1) {
                        break;
                    }
                    retryCount--;

                    call = okHttpClient.newCall(request);

                    response = call.execute();
                    if (LogUtil.DEBUG_MODE) {
                        LogUtil.v(response.toString());
                    }

                    result.code = response.code(); // 响应码
                    // After OkHttp follows redirects, response.request() is the final request, so
                    // result.url and the single "url" entry in headers hold the address that
                    // actually answered.
                    Request httpRequest = response.request();
                    if (httpRequest != null) {
                        HttpUrl mHttpUrl = httpRequest.url();
                        if (mHttpUrl != null) {
                            result.url = mHttpUrl.toString();

                            Map<String, String> headerData = new HashMap<String, String>();
                            headerData.put("url", result.url);
                            result.headers = headerData;
                        }
                    }

                    if (result.code == HttpURLConnection.HTTP_OK) {
                        String acceptEncoding = "utf-8";
                        // The "Expect-Encoding" value is also sent to the server, because every
                        // caller header was added above. An unknown charset name throws
                        // UnsupportedEncodingException, which is rethrown as an IOException.
                        if (headers != null && headers.containsKey("Expect-Encoding")) {
                            acceptEncoding = headers.get("Expect-Encoding");
                        }
                        result.data = new String(response.body().bytes(), acceptEncoding);
                        result.contentType = getContentType(response.header("Content-Type"));
                        break;
                    } else if (result.code == HttpURLConnection.HTTP_CLIENT_TIMEOUT) {
                        if (response.message().equals(TIME_OUT_ERROR_FLAG)) {
                            result.data = null;
                            // In a do-while, continue goes to the condition. data is null, so
                            // another attempt runs if any remain.
                            continue;
                        } else {
                            String acceptEncoding = headers.containsKey("Expect-Encoding") ? headers.get("Expect-Encoding") : "utf-8";
                            result.data = new String(response.body().bytes(), acceptEncoding);
                            break;
                        }
                    } else {
                        // Non-200 bodies are stored in data, so callers must check code before
                        // they treat data as a successful result.
                        String acceptEncoding = headers.containsKey("Expect-Encoding") ? headers.get("Expect-Encoding") : "utf-8";
                        result.data = new String(response.body().bytes(), acceptEncoding);
                        break;
                    }
                } while (TextUtils.isEmpty(result.data));
                return result;
            } catch (OutOfMemoryError exception) {
                System.gc();
            } catch (IOException e) {
                // Network failures and cancellation reach the caller unchanged.
                throw e;
            } catch (Exception exception) {
                if (LogUtil.DEBUG_MODE) {
                    LogUtil.e(exception.getMessage(), exception);
                }
            } finally {
                if (response != null) {
                    try {
                        response.body().close();
                    } catch (OutOfMemoryError exception) {
                        System.gc();
                    } catch (Throwable exception) {
                        if (LogUtil.DEBUG_MODE) {
                            LogUtil.e(exception.getMessage(), exception);
                        }
                    }
                }
            }
            // Reached after an OutOfMemoryError or a non-IO exception inside the request block.
            return null;
        } catch (Throwable throwable) {
            // Rethrowing the caught throwable keeps the declared exceptions to IOException,
            // because the try block throws no other checked type.
            throw throwable;
        }
    }

    /**
     * 以流的方式获取，并保存指定名字的文件
     *
     * @param imageUrl 获取数据的网址
     * @param savePath 保存文件的名
     * @param success  成功后的回调，不需要可以为空
     * @param error    出错后的回调，不需要可以为空
     * @return 保存路径
     */
    public String download(String imageUrl, String savePath, DownloadSuccess success, Runnable error) {
        // isFileName=true asks for a file suffix in objects[1], taken from Content-Disposition or
        // from the URL. There is no progress listener.
        Object[] objects = download(imageUrl, true, null);
        if (null != objects) {
            try {
                InputStream is = (InputStream) objects[0];
                File file = new File(savePath);

                String mediaTypeSubtype;
                // Creating the FileOutputStream can throw FileNotFoundException. The catch below
                // then runs the error callback.
                if (FileUtils.saveStreamToFile(new FileOutputStream(file), is)) {
                    if (success != null) {
                        mediaTypeSubtype = (String) objects[1];
                        // An empty suffix, or the suffix "do" (any case), reports savePath
                        // unchanged, with no rename.
                        if (!(!TextUtils.isEmpty(mediaTypeSubtype) && !"do".equalsIgnoreCase(mediaTypeSubtype))) {
                            success.success(savePath, mediaTypeSubtype);
                        } else if (file.getName().lastIndexOf(".") != -1) {
                            if (file.getName().endsWith(mediaTypeSubtype)) {
                                success.success(savePath, mediaTypeSubtype);
                            } else {
                                // Example: "a.tmp" with suffix "pdf" gives str "tmp" and becomes
                                // "a.pdf". replace() swaps every occurrence of str in the name,
                                // not only the extension. If the rename fails, neither callback
                                // runs.
                                String str = file.getName().substring(file.getName().lastIndexOf(".") + 1);
                                File renamedFile = new File(file.getParent(), file.getName().replace(str, mediaTypeSubtype));
                                if (file.renameTo(renamedFile)) {
                                    success.success(renamedFile.getAbsolutePath(), mediaTypeSubtype);
                                }
                            }
                        } else {
                            // Example: the name "a" with suffix "png" becomes "a.png".
                            File renamedFile = new File(file.getParent(), String.format("%s.%s", file.getName(), mediaTypeSubtype));
                            if (file.renameTo(renamedFile)) {
                                success.success(renamedFile.getAbsolutePath(), mediaTypeSubtype);
                            }
                        }
                    }
                } else if (error != null) {
                    error.run();
                }
            } catch (Exception exception) {
                if (LogUtil.DEBUG_MODE) {
                    LogUtil.i(exception.getMessage(), exception);
                }
                if (error != null) {
                    error.run();
                }
            }
        } else if (error != null) {
            error.run();
        }

        // Always returns the savePath argument, even when the file was renamed or the download
        // failed.
        return savePath;
    }

    /**
     * 以流的方式获取数据，失败返回null
     */
    public InputStream download(String urlPath) {
        // Returns the body stream of a 200 response. The caller must read and close it, because
        // the response is not closed here. Any other status, and any throwable, gives null with
        // nothing logged.
        if (TextUtils.isEmpty(urlPath)) {
            return null;
        }
        synchronized (urlPath) {
            Request request;
            // Requests are tagged only when mNetTag is non-empty, so removeNetByTag can find them.
            if (mNetTag == null || mNetTag.length() == 0) {
                request = new Request.Builder().url(urlPath).get().build();
            } else {
                request = new Request.Builder().url(urlPath).get().tag(mNetTag).build();
            }
            Response response;
            try {
                OkHttpClient.Builder httpBuilder = getOkHttpBuilder(urlPath);
                httpBuilder.connectTimeout(30, TimeUnit.SECONDS);

                httpBuilder.readTimeout(30, TimeUnit.SECONDS);

                httpBuilder.writeTimeout(30, TimeUnit.SECONDS);
                Call call = httpBuilder.build().newCall(request);
                response = call.execute();
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    return response.body().byteStream();
                }
            } catch (Throwable throwable) {
            }

            return null;
        }
    }

    /**
     * 获取数据流及其长度
     */
    public HttpResult downloadReturnLength(String urlPath) {
        // Returns null only for an empty URL. Otherwise it always returns an HttpResult, whose
        // inputStream and contentLength are set only on a 200. The caller owns and must close the
        // stream.
        if (TextUtils.isEmpty(urlPath)) {
            return null;
        }
        HttpResult returnMapData = new HttpResult();

        synchronized (urlPath) {
            Request request;
            if (mNetTag == null || mNetTag.length() == 0) {
                request = new Request.Builder().url(urlPath).get().build();
            } else {
                request = new Request.Builder().url(urlPath).get().tag(mNetTag).build();
            }
            Response response;
            try {
                OkHttpClient.Builder httpBuilder = getOkHttpBuilder(urlPath);
                httpBuilder.connectTimeout(30, TimeUnit.SECONDS);

                httpBuilder.readTimeout(30, TimeUnit.SECONDS);

                httpBuilder.writeTimeout(30, TimeUnit.SECONDS);
                Call call = httpBuilder.build().newCall(request);
                response = call.execute();
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    // 获取内容的总长度
                    if (response.header("Content-Length") != null) {
                        // A Content-Length above Integer.MAX_VALUE makes parseInt throw. The catch
                        // then returns the result with no stream.
                        returnMapData.contentLength = Integer.parseInt(response.header("Content-Length"));
                    } else {
                        // available() reports only the bytes readable without blocking, not the
                        // full length, so it is a lower bound when the header is missing.
                        returnMapData.contentLength = response.body().byteStream().available();
                    }
                    // 获取内容的输入流
                    returnMapData.inputStream = response.body().byteStream();
                }
            } catch (Throwable throwable) {
                if (LogUtil.DEBUG_MODE) {
                    LogUtil.e(throwable.getMessage(), throwable);
                }
            }

            return returnMapData;
        }
    }

    /**
     * 下载文件
     */
    public InputStream download(String urlPath, ProgressResponseListener listener) {
        // Returns objects[0] from the three-value download. That is null both on a non-200 and
        // after a throwable, because the throwable case returns an array with both slots null.
        Object[] objects = download(urlPath, false, listener);
        if (null != objects) {
            if (objects[0] == null) {
                return null;
            }
            return (InputStream) objects[0];
        }
        return null;
    }

    /**
     * 下载文件 返回流和文件类型
     */
    public Object[] download(String urlPath, boolean isFileName, ProgressResponseListener listener) {
        // Returns null for an empty URL or a non-200 response. On a 200, objects[0] is the body
        // stream and, when isFileName is set, objects[1] is the file suffix. Any throwable returns
        // the array with null slots.
        if (TextUtils.isEmpty(urlPath)) {
            return null;
        }
        Object[] objects = new Object[2];
        synchronized (urlPath) {
            try {
                Request request;
                if (mNetTag == null || mNetTag.length() == 0) {
                    request = new Request.Builder().url(urlPath).get().build();
                } else {
                    request = new Request.Builder().url(urlPath).get().tag(mNetTag).build();
                }
                Response response;
                OkHttpClient.Builder httpBuilder;
                if (listener == null) {
                    httpBuilder = getOkHttpBuilder(urlPath);
                } else {
                    // With a listener, the client wraps mOkHttpClient through ProgressHelper and
                    // gets only the cookie jar, so the cached mSslSocketFactory is not applied on
                    // this path.
                    httpBuilder = ProgressHelper.addProgressResponseListener(mOkHttpClient, listener)
                            .newBuilder().cookieJar(CookieJarManager.getInstance());
                }

                httpBuilder.connectTimeout(30, TimeUnit.SECONDS);

                httpBuilder.readTimeout(30, TimeUnit.SECONDS);

                httpBuilder.writeTimeout(30, TimeUnit.SECONDS);

                Call call = httpBuilder.build().newCall(request);
                response = call.execute();
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    objects[0] = response.body().byteStream();
                    if (isFileName) {
                        try {
                            String contentType = response.headers().get("Content-Disposition");
                            if(!TextUtils.isEmpty(contentType)){
                                // The one-argument URLDecoder.decode uses the platform default
                                // charset.
                                contentType = URLDecoder.decode(contentType);
                                // The pattern needs a closing quote followed by ';'. For example,
                                // attachment; filename="r.v2.pdf"; gives "r.v2.pdf" and the suffix
                                // "pdf". If the header has no match, objects[1] stays null.
                                Pattern p = Pattern.compile("filename=\"(.+)\";");
                                Matcher m = p.matcher(contentType);
                                if (m.find()) {
                                    String fileName = m.group(1);
                                    if (fileName.lastIndexOf(".") != -1) {
                                        objects[1] = fileName.substring(fileName.lastIndexOf(".") + 1);
                                    } else {
                                        // A file name with no dot falls back to the suffix of the
                                        // URL path.
                                        objects[1] = FileUtils.parseSuffix(urlPath);
                                    }
                                }
                            } else {
                                objects[1] = FileUtils.parseSuffix(urlPath);
                            }
                            if (LogUtil.DEBUG_MODE) {
                                LogUtil.i("mediaType.subtype():" + objects[1]);
                            }
                        } catch (Exception e) {
                            if (LogUtil.DEBUG_MODE) {
                                e.printStackTrace();
                            }
                        }
                    }
                    return objects;
                }
            } catch (Throwable throwable) {
                if (LogUtil.DEBUG_MODE) {
                    throwable.printStackTrace();
                }
                return objects;
            }
            return null;
        }
    }


    /***
     * 服务对象的资源简单加载
     */
    public SourceRequestResult loadUrlResouceSimplistic(String checkUrl, Map<String, String> header) {
        // Fetches checkUrl with GET and up to three attempts. Each attempt adds the caller's
        // headers, a tenantId header read from the "tenant_id" preference (default ""), the
        // default User-Agent and a stand-alone package-type header. Any exception, including
        // IOException, is logged in debug mode and turns into a null result.
        Request request;
        Response response = null;
        SourceRequestResult resultCheckVersion = new SourceRequestResult();
        try {
            //需要检测的地址
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(checkUrl);
            if (header != null) {
                Set<String> keys = header.keySet();
                for (String key : keys) {
                    requestBuilder.addHeader(key, header.get(key));
                }
            }
            //获取当前租户
            String tenantId = SPCacheUtil.getString("tenant_id", "");
            requestBuilder.addHeader("tenantId", tenantId);
            requestBuilder.addHeader(OkHTTPHelper.USER_AGENT, NetWorkUtil.getDefaultConfigUserAgent());

            //区分独立包类型
            String standAlone = ModuleCommImpl.getInstance().getBuildPackageType();
            requestBuilder.addHeader("CpdailyStandAlone", standAlone);

            request = requestBuilder.get().build();
            // The builder is made once, from the first URL, and keeps 10-second timeouts for every
            // later URL on this instance.
            if (mOkHttpBuilder == null) {
                mOkHttpBuilder = getOkHttpBuilder(checkUrl);
                //配置默认的时间
                mOkHttpBuilder.connectTimeout(10, TimeUnit.SECONDS)
                        .readTimeout(10, TimeUnit.SECONDS)
                        .writeTimeout(10, TimeUnit.SECONDS);
            }
            OkHttpClient okHttpClient = mOkHttpBuilder.build();
            Call call;
            int maxCount = 3;
            // A 200 stores the body bytes and the code. A 304 stores only the code. Any other
            // status is retried, and after three such attempts the result is returned with
            // responseCode left at its initial value.
            do {
                if (maxCount < 1) {
                    break;
                }
                maxCount--;
                call = okHttpClient.newCall(request);
                response = call.execute();
                int code = response.code();
                if (code == HttpURLConnection.HTTP_OK) {
                    resultCheckVersion.responseBytes = response.body().bytes();
                    resultCheckVersion.responseCode = code;
                    break;
                } else if (code == HttpURLConnection.HTTP_NOT_MODIFIED) {
                    resultCheckVersion.responseCode = code;
                    break;
                }
            } while (true);
            return resultCheckVersion;
        } catch (OutOfMemoryError exception) {
            System.gc();
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }
        return null;
    }

    /**
     * Returns null when BasisApplication.isNet() is false. Otherwise it returns {data,
     * contentType, bytes}, all null when the method is neither "get" nor "post" (any case) or the
     * request failed. GET ignores params and never fills bytes, so the third slot stays null for
     * GET.
     */
    public Object[] requestNetwork(String methods, String accessUrl, Map<String, String> headers, Map<String, String> params) {
        if (!BasisApplication.isNet()) {
            return null;
        }
        HttpResult httpResult = null;

        Object[] result = new Object[3];
        try {
            if (methods.equalsIgnoreCase("get")) {
                httpResult = get(accessUrl, headers, null);
            } else if (methods.equalsIgnoreCase("post")) {
                String body;
                // Null params give an empty body, so upload returns null without sending a
                // request.
                if (params == null) {
                    body = "";
                } else if (params.containsKey("orgBody_json")) {
                    body = params.get("orgBody_json");
                } else {
                    body = JSON.toJSONString(params);
                }
                httpResult = upload(accessUrl, headers, body, false);
            }
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.i(e.getMessage(), e);
            }
        }

        if (httpResult != null) {
            result[0] = httpResult.data;
            result[1] = httpResult.contentType;
            result[2] = httpResult.bytes;
        }

        return result;
    }

    /**
     * 将文件上传到服务器
     *
     * @param uploadFileParameter 上传参数
     */
    public void upload(UploadFileParameter uploadFileParameter) {
        // Returns without doing anything when there is no parameter object or its file list is
        // null or empty.
        if (uploadFileParameter == null || uploadFileParameter.files == null || uploadFileParameter.files.size() == 0) {
            return;
        }
        UploadFileTask uploadFileTask = new UploadFileTask(uploadFileParameter);
        // With newThread set, the task runs on ThreadManager's long-task pool. Otherwise it runs
        // on the caller's thread, blocking until it finishes.
        if (uploadFileParameter.newThread) {
            ThreadManager.getLongPool().execute(uploadFileTask);
        } else {
            uploadFileTask.run();
        }
    }
}
