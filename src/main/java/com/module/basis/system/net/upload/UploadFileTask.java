/*
 * Uploads the files described by one UploadFileParameter as a multipart POST and reports the
 * outcome through that parameter's uploadFileListener. run returns silently when there is no
 * parameter or no files. Otherwise it compresses image files in place when requested, then builds
 * the request and enqueues it asynchronously. The listener gets result(true, body, null) on HTTP
 * 200. On failure it gets a JSON error string: code 996 for a network failure or a non-200 status,
 * 1002 for an exception while building the request, and 1001 for other throwables.
 */
package com.module.basis.system.net.upload;

import android.os.SystemClock;
import android.text.TextUtils;

import com.module.basis.comm.publicclazz.UploadFileItem;
import com.module.basis.comm.publicclazz.UploadFileParameter;
import com.module.basis.system.net.OkHTTPHelper;
import com.module.basis.util.file.FileUtils;
import com.module.basis.util.image.ImageCompressManager;
import com.module.basis.util.log.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;


public class UploadFileTask implements Runnable {

	private UploadFileParameter mParameter;

	private String mOhter;

	public UploadFileTask() {
	}

	public UploadFileTask(UploadFileParameter parameter) {
		this.mParameter = parameter;
	}

	@Override
	public void run() {
		if (mParameter == null) {
			return;
		}
		if (mParameter.files == null || mParameter.files.size() == 0) {
			return;
		}

		// file type 2 is image
		if (mParameter.fileType == 2 && mParameter.compress) {
			compress();
		}
		upload();
	}

	private void compress() {
		// Both target dimensions are required; if either is zero, the originals are sent
		// unchanged.
		if (mParameter.compressWidth == 0 || mParameter.compressHeight == 0) {
			return;
		}
		if (mParameter.files == null || mParameter.files.size() == 0) {
			return;
		}

		List<UploadFileItem> tempFiles = new ArrayList<>(mParameter.files.size());
		for (UploadFileItem uploadFileItem : mParameter.files) {
			// If the compressed file exists, the item is replaced with one that keeps the display
			// name and points at the new path; otherwise the original item is kept, so the list
			// order and size stay the same.
			String newFilePath = ImageCompressManager.compressImage(uploadFileItem.localPath,
					mParameter.compressWidth, mParameter.compressHeight);
			File file = new File(newFilePath);
			if (file.exists()) {
				tempFiles.add(new UploadFileItem(uploadFileItem.fileName,newFilePath));
				if (LogUtil.DEBUG_MODE)
					LogUtil.i("\u4e0a\u4f20\u56fe\u7247\uff0c\u538b\u7f29\u56fe\u7247\u6210\u529f\uff1a" + newFilePath);
			} else {
				tempFiles.add(uploadFileItem);
			}
		}
		// The shared list is refilled in place, so anyone holding the parameter also sees the
		// compressed paths.
		mParameter.files.clear();
		mParameter.files.addAll(tempFiles);
	}

	private void upload() {
		try {

			// Derives a client from the shared OkHTTPHelper client with 30-second connect, read
			// and write timeouts, leaving the shared client's own settings unchanged.
			OkHttpClient.Builder httpClientBuilder = OkHTTPHelper.mOkHttpClient.newBuilder();
			httpClientBuilder.connectTimeout(30, TimeUnit.SECONDS);
			httpClientBuilder.readTimeout(30, TimeUnit.SECONDS);
			httpClientBuilder.writeTimeout(30, TimeUnit.SECONDS);
			MultipartBody.Builder builder = new MultipartBody.Builder();
			builder.setType(MultipartBody.FORM);

			if (mParameter.header != null && mParameter.header.size() != 0) {
				// Each header entry is sent as a plain form field, not as an HTTP header.
				for (String key:mParameter.header.keySet()) {
					builder.addFormDataPart(key,mParameter.header.get(key));
				}
			}

			RequestBody body;

			for (int i = 0; i < mParameter.files.size(); i++) {
				UploadFileItem uploadFileItem = mParameter.files.get(i);

				String name=uploadFileItem.fileName;
				// An item without a name gets a random UUID plus the local file's extension, such
				// as "<uuid>.jpg". The chosen name is used as both the part name and the filename.
				if (TextUtils.isEmpty(uploadFileItem.fileName)) {
					name = UUID.randomUUID() + "." + FileUtils.getExtName(uploadFileItem.localPath);
				} else {
					name=uploadFileItem.fileName;
				}
				body = RequestBody.create(MediaType.parse("application/octet-stream"), new File(uploadFileItem.localPath));
				builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"" + name + "\";filename=\"" + name + "\""), body);
			}

			MultipartBody multipartBody = builder.build();

			// The multipart body is wrapped with ProgressHelper.addProgressRequestListener
			// together with the same listener before the request is built.
			Request request = new Request.Builder().url(mParameter.url).post(ProgressHelper.addProgressRequestListener(multipartBody, mParameter.uploadFileListener)).build();
			OkHttpClient clien = httpClientBuilder.build();
			// enqueue returns at once, and the callbacks run later on OkHttp's threads. Exceptions
			// caught below therefore come only from building the request.
			clien.newCall(request).enqueue(new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					if(LogUtil.DEBUG_MODE){
						e.printStackTrace();
					}
					mParameter.uploadFileListener.result(false, null, "{\"code\":996}");
				}

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					if (LogUtil.DEBUG_MODE) {
						LogUtil.i("response.code()--" + response.code());
					}
					// Only status 200 counts as success; any other code, including other 2xx
					// codes, is reported with code 996.
					if (response.code() == 200) {
						String jsonString=response.body().string();
						if (LogUtil.DEBUG_MODE) {
							LogUtil.i(jsonString);
						}
						// Files are deleted only after a successful response, and only when
						// deletion was requested.
						if (mParameter.needDeleteFile) {
							deleteUploadImage();
						}

						mParameter.uploadFileListener.result(true, jsonString, null);
					} else {
						// The body is closed here because string() is not called in this branch.
						response.body().close();
						mParameter.uploadFileListener.result(false, null, "{\"code\":996}");
					}
				}
			});



		} catch (Exception ex) {
			mParameter.uploadFileListener.result(false, null, "{\"code\":1002}");
		} catch (OutOfMemoryError o) {
			System.gc();
			SystemClock.sleep(100);
			mParameter.uploadFileListener.result(false, null, null);
		} catch (Throwable t) {
			if(LogUtil.DEBUG_MODE){
				t.printStackTrace();
			}
			mParameter.uploadFileListener.result(false, null, "{\"code\":1001}");
		}
	}

	private void deleteUploadImage() {
		if (mParameter.files == null || mParameter.files.size() == 0) {
			return;
		}

		for (UploadFileItem uploadFileItem : mParameter.files) {
			try {
				String filePath = uploadFileItem.localPath;
				// Only files under the app cache path are deleted; files elsewhere are never
				// touched.
				if (filePath.startsWith(FileUtils.getAppCachePath())) {
					File deletefile = new File(filePath);
					deletefile.delete();
					if (LogUtil.DEBUG_MODE)
						LogUtil.i("\u4e0a\u4f20\u6210\u529f\uff0c\u5220\u9664\u56fe\u7247\uff1a" + filePath);
				}
			} catch (Exception e) {
				if(LogUtil.DEBUG_MODE){
					e.printStackTrace();
				}
			}
		}
	}
}
