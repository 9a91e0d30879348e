/*
 * Uploads files one at a time with a blocking multipart POST to the web base URL's upload endpoint
 * and reads the file's access address from the JSON reply. upload reports its result both through
 * the listener and as its return value. uploadAll chains upload over a list of paths in order and
 * stops at the first failure.
 */
package com.belnevia.wisedu.todayschool;

import com.ixsalio.http.HttpUrl;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件上传（同步，须在子线程调用）：表单字段 multipartFile，返回 filePreviewPathFull
 */
public class UploadHelper {

    public interface OnUploadListener {
        void onFinish(String url);

        void onError();
    }

    /**
     * @return 上传后的访问地址，失败返回 null
     */
    public String upload(File file, OnUploadListener listener) {
        // The whole file goes into one part named multipartFile under its own file name.
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("multipartFile", file.getName(),
                        RequestBody.create(MediaType.parse("text/plain"), file))
                .build();
        Request request = new Request.Builder()
                .url(HttpUrl.BASE_WEB_URL + "upload")
                .post(body)
                .build();
        // execute() blocks the calling thread. Try-with-resources closes the response on every
        // path.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (response.isSuccessful() && response.body() != null) {
                JSONObject jsonObject = new JSONObject(response.body().string());
                // A 2xx reply without this key counts as a failure, the same as a network or JSON
                // error.
                if (jsonObject.has("filePreviewPathFull")) {
                    String url = jsonObject.getString("filePreviewPathFull");
                    listener.onFinish(url);
                    return url;
                }
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        // Reached on a non-2xx reply, a missing body, a missing key, or a caught IOException or
        // JSONException. Other exceptions propagate without onError.
        listener.onError();
        return null;
    }

    /**
     * 按顺序逐个上传
     * @return 各文件上传后的访问地址（顺序不变），任一失败返回 null
     */
    public List<String> uploadAll(List<String> paths) {
        List<String> urls = new ArrayList<>();
        // An empty list returns an empty list. A failure on the third of five paths returns null,
        // and the first two addresses are not returned.
        for (String path : paths) {
            // The listener is left empty because the result is taken from the return value.
            String url = upload(new File(path), new OnUploadListener() {
                @Override
                public void onFinish(String url) {
                }

                @Override
                public void onError() {
                }
            });
            if (url == null) {
                return null;
            }
            urls.add(url);
        }
        return urls;
    }
}
