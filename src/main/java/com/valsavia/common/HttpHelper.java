/*
 * Builds POST requests to AppPaths.serverUrl and sends them through one shared OkHttp client; it
 * also downloads files. Every server request carries the route name r plus fixed appkey, system_id
 * and appversion fields. Plain requests are form-encoded, and uploads are multipart. Server
 * requests all go through enqueue2, which calls onStart on the calling thread and hands the call
 * to ResponseDispatcher; downloads use FileDownloadCallback instead. Both report through
 * postSuccess and postFailure, which post SuccessRunnable or FailureRunnable to a main-looper
 * Handler, so onSuccess, onFailure and onFinish run on the main thread.
 */
package com.valsavia.common;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.ArrayMap;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.valsavia.context.AppPaths;
import com.valsavia.yiqidong.main.AppContext;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * OkHttp网络请求封装类
 */
public class HttpHelper {

	private static final MediaType TEXT_PLAIN = MediaType
			.parse("text/plain;charset=utf-8");

	/**
	 * Caller hook for results: onFailure or onSuccess, then onFinish, run on the main thread.
	 * onStart runs on the thread that sent the request, and only for requests sent through
	 * enqueue2.
	 */
	public static abstract class ResponseCallback {
		public abstract void onFailure(Request request, Exception e);

		public abstract void onSuccess(String response);

		public void onStart(Request request) {
		}

		public void onFinish() {
		}
	}

	/**
	 * Shared by every request in this class, so the 30-second connect timeout set below applies to
	 * all of them.
	 */
	private static OkHttpClient client = new OkHttpClient();

	static {
		client.setConnectTimeout(30, TimeUnit.SECONDS);
	}

	/**
	 * Bound to the main looper so posted result runnables run on the UI thread, whichever OkHttp
	 * thread finished the call.
	 */
	private static Handler mainHandler = new Handler(Looper.getMainLooper());

	public static void sendRequest(String r, ResponseCallback respCallback,
			ArrayMap<String, String> params) {
		Request request = buildRequest(r, params);
		enqueue2(respCallback, request);
	}

	/**
	 * Cancels by tag; only requests built by buildRequest are tagged with their route name, so
	 * this reaches calls made through sendRequest with route r.
	 */
	public static void cancelRequest(String r) {
		client.cancel(r);
	}

	/**
	 * params must not be null, and entries with null values are skipped. A caller key equal to one
	 * of the fixed fields is sent as an extra field with that name, not as a replacement.
	 */
	public static Request buildRequest(String r, ArrayMap<String, String> params) {
		FormEncodingBuilder builder = new FormEncodingBuilder();
		builder.add("r", r);
		builder.add("appkey", "YOUR_APP_KEY");
		builder.add("system_id", AppContext.getDeviceUid());
		builder.add("appversion", "E3.0.0");
		for (String key : params.keySet()) {
			if (params.get(key) != null) {
				builder.add(key, params.get(key));
			}
		}
		RequestBody body = builder.build();
		// Tagging with r is what lets cancelRequest find this call by route name.
		return new Request.Builder().url(AppPaths.serverUrl).post(body).tag(r)
				.build();
	}

	private static final ResponseCallback defaultCallback = new DefaultCallback();

	/**
	 * A null callback becomes the shared no-op DefaultCallback. onStart runs synchronously before
	 * the call is queued, so it precedes onSuccess or onFailure.
	 */
	private static void enqueue2(ResponseCallback respCallback, Request request) {
		if (respCallback == null) {
			respCallback = defaultCallback;
		}
		respCallback.onStart(request);
		client.newCall(request).enqueue(new ResponseDispatcher(respCallback));
	}

	/**
	 * Package-level so the OkHttp callbacks in this package can deliver results; each result
	 * becomes a runnable on the main handler.
	 */
	static void postFailure(Request request, Exception e,
			ResponseCallback respCallback) {
		mainHandler.post(new FailureRunnable(respCallback, request, e));
	}

	static void postSuccess(String response, ResponseCallback respCallback) {
		mainHandler.post(new SuccessRunnable(respCallback, response));
	}

	/**
	 * Unlike enqueue2, this path neither calls onStart nor replaces a null callback. On success
	 * the callback receives the saved file's absolute path instead of a response body.
	 */
	public static void download(String url, String saveDir,
			ResponseCallback respCallback, Object tag) {
		Request.Builder builder = new Request.Builder().url(url).tag(tag);
		Request request = builder.build();
		Call call = client.newCall(request);
		call.enqueue(new FileDownloadCallback(respCallback, saveDir, url));
	}

	public static void download(String url, String saveDir,
			ResponseCallback respCallback) {
		download(url, saveDir, respCallback, null);
	}

	/**
	 * Returns the text after the last '/': "a/b/c.png" gives "c.png", a path without '/' is
	 * returned whole, and a trailing '/' gives an empty name.
	 */
	static String getFileName(String path) {
		int separatorIndex = path.lastIndexOf("/");
		return (separatorIndex < 0) ? path : path.substring(separatorIndex + 1,
				path.length());
	}

	public static void sendMessageWithImage(ResponseCallback respCallback,
			String iuserid, String tokenkey, String itocustomerid, File chatImage) {
		String imageName = "";
		MediaType MEDIA_TYPE_IMAGE = MediaType
				.parse("application/octet-stream");
		RequestBody fileBody = null;
		// Without an existing image file the method returns before sending anything, and no
		// callback method is called.
		if (chatImage != null && chatImage.exists()) {
			imageName = chatImage.getName();
			fileBody = RequestBody.create(MEDIA_TYPE_IMAGE, chatImage);
		} else {
			return;
		}
		RequestBody requestBody = new MultipartBuilder()
				.type(MultipartBuilder.FORM)
				.addFormDataPart("r", "messageto")
				.addFormDataPart("appkey", "YOUR_APP_KEY")
				.addFormDataPart("system_id", AppContext.getDeviceUid())
				.addFormDataPart("appversion", "E3.0.0")
				.addFormDataPart("iuserid", iuserid)
				.addFormDataPart("tokenkey", tokenkey)
				.addFormDataPart("itocustomerid", itocustomerid)
				.addFormDataPart("simagefile", imageName, fileBody).build();
		Request request = new Request.Builder().url(AppPaths.serverUrl)
				.post(requestBody).build();

		enqueue2(respCallback, request);
	}
	
	public static void registerCoach(ResponseCallback respCallback,
			String iuserid, String tokenkey,String data, File imageFile,String icoachid) {
		String imageName = "";
		MediaType MEDIA_TYPE_IMAGE = MediaType
				.parse("application/octet-stream");
		RequestBody fileBody = null;
		// As in sendMessageWithImage, a missing image stops the request silently, with no callback
		// invoked.
		if (imageFile != null && imageFile.exists()) {
			imageName = imageFile.getName();
			fileBody = RequestBody.create(MEDIA_TYPE_IMAGE, imageFile);
		} else {
			return;
		}
		MultipartBuilder multipartBuilder = new MultipartBuilder()
		.type(MultipartBuilder.FORM)
		.addFormDataPart("r", "coachregister")
		.addFormDataPart("appkey", "YOUR_APP_KEY")
		.addFormDataPart("system_id", AppContext.getDeviceUid())
		.addFormDataPart("appversion", "E3.0.0")
		.addFormDataPart("iuserid", iuserid)
		.addFormDataPart("tokenkey", tokenkey)
		.addFormDataPart("data", data)
		.addFormDataPart("listimagedata", imageName, fileBody);
		// icoachid is sent only when non-null; otherwise the part is left out entirely.
		if(icoachid != null){
			multipartBuilder.addFormDataPart("icoachid", icoachid);
		}
		RequestBody requestBody = multipartBuilder.build();
		Request request = new Request.Builder().url(AppPaths.serverUrl)
				.post(requestBody).build();
		enqueue2(respCallback, request);
	}
	
	public static void registerVenue(ResponseCallback respCallback,String iuserid, String tokenkey,String data, File imageFile) {
		MultipartBuilder multipartBuilder = new MultipartBuilder()
		.type(MultipartBuilder.FORM)
		.addFormDataPart("r", "venuesregister")
		.addFormDataPart("appkey", "YOUR_APP_KEY")
		.addFormDataPart("system_id", AppContext.getDeviceUid())
		.addFormDataPart("appversion", "E3.0.0")
		.addFormDataPart("iuserid", iuserid)
		.addFormDataPart("tokenkey", tokenkey)
		.addFormDataPart("data", data);
		// Unlike registerCoach, the image is optional here, and the request is still sent without
		// it.
		if(imageFile != null && imageFile.exists()){
			MediaType MEDIA_TYPE_IMAGE = MediaType.parse("application/octet-stream");
			String imageName = imageFile.getName();
			RequestBody fileBody = RequestBody.create(MEDIA_TYPE_IMAGE, imageFile);
			multipartBuilder.addFormDataPart("head", imageName, fileBody);
		}
		RequestBody requestBody = multipartBuilder.build();
		Request request = new Request.Builder().url(AppPaths.serverUrl).post(requestBody).build();
		enqueue2(respCallback, request);
	}

	public static void addUserInfo(final ResponseCallback respCallback, String iuerid,
			String tokenkey, File file) {
		MultipartBuilder builder1 = new MultipartBuilder()
				.type(MultipartBuilder.FORM)
				.addFormDataPart("r", "addusrinfo")
				.addFormDataPart("appkey", "YOUR_APP_KEY")
				.addFormDataPart("system_id", AppContext.getDeviceUid())
				.addFormDataPart("appversion", "E3.0.0")
				.addFormDataPart("iuserid", iuerid)
				.addFormDataPart("tokenkey", tokenkey);
		// The head image part is added only when the file exists; otherwise only the text fields
		// are sent.
		if (file != null && file.exists()) {
			String fileone = file.getName();
			RequestBody fileBody = RequestBody.create(
					MediaType.parse("application/octet-stream"), file);
			builder1.addFormDataPart("head", fileone, fileBody);
		}
		RequestBody requestBody = builder1.build();

		Request request = new Request.Builder().url(AppPaths.serverUrl)
				.post(requestBody).build();
		enqueue2(respCallback, request);
	}

	public static void publishDynamic(ResponseCallback respCallback,
			String iuserid, String tokenkey, String scontent, String saddress,
			ArrayList<String> imagePaths) {
		MultipartBuilder builder = new MultipartBuilder()
				.type(MultipartBuilder.FORM)
				.addFormDataPart("r", "dynamicpublish")
				.addFormDataPart("appkey", "YOUR_APP_KEY")
				.addFormDataPart("system_id", AppContext.getDeviceUid())
				.addFormDataPart("appversion", "E3.0.0")
				.addFormDataPart("iuserid", iuserid)
				.addFormDataPart("tokenkey", tokenkey)
				.addFormDataPart("igisx", String.valueOf(AppContext.getLatitude()))
				.addFormDataPart("igisy", String.valueOf(AppContext.getLongitude()))
				.addFormDataPart("scontent", scontent)
				.addFormDataPart("saddress", saddress);

		// imagePaths must not be null. Part names follow the list index, so skipped missing files
		// leave gaps: paths [a, missing, c] are sent as image1 and image3.
		for (int i = 0; i < imagePaths.size(); i++) {
			File imageFile = new File(imagePaths.get(i));
			if (imageFile == null || !imageFile.exists()) {
				continue;
			}
			String imageName = imageFile.getName();
			MediaType MEDIA_TYPE_IMAGE = MediaType
					.parse("application/octet-stream");
			RequestBody fileBody = RequestBody.create(MEDIA_TYPE_IMAGE,
					imageFile);
			builder.addFormDataPart("image" + (i + 1), imageName, fileBody);
		}
		RequestBody requestBody = builder.build();
		Request request = new Request.Builder().url(AppPaths.serverUrl)
				.post(requestBody).build();

		enqueue2(respCallback, request);
	}

	public static void publishPk(ResponseCallback respCallback,
			String iuserid, String tokenkey, String icent1, String icent2,
			String scontent, String ivenuesid, File imageFile1, File imageFile2) {
		MultipartBuilder builder = new MultipartBuilder()
				.type(MultipartBuilder.FORM).addFormDataPart("r", "pkpublish")
				.addFormDataPart("appkey", "YOUR_APP_KEY")
				.addFormDataPart("system_id", AppContext.getDeviceUid())
				.addFormDataPart("appversion", "E3.0.0")
				.addFormDataPart("iuserid", iuserid)
				.addFormDataPart("tokenkey", tokenkey)
				.addFormDataPart("icent1", icent1)
				.addFormDataPart("icent2", icent2)
				.addFormDataPart("scontent", scontent)
				.addFormDataPart("ivenuesid", ivenuesid);

		// Each of the two images is attached independently, and only when its file exists.
		if (imageFile1 != null && imageFile1.exists()) {
			String imageName1 = imageFile1.getName();
			MediaType MEDIA_TYPE_IMAGE1 = MediaType
					.parse("application/octet-stream");
			RequestBody fileBody1 = RequestBody.create(MEDIA_TYPE_IMAGE1,
					imageFile1);
			builder.addFormDataPart("simagefile1", imageName1, fileBody1);
		}
		if (imageFile2 != null && imageFile2.exists()) {
			String imageName2 = imageFile2.getName();
			MediaType MEDIA_TYPE_IMAGE2 = MediaType
					.parse("application/octet-stream");
			RequestBody fileBody2 = RequestBody.create(MEDIA_TYPE_IMAGE2,
					imageFile2);
			builder.addFormDataPart("simagefile2", imageName2, fileBody2);
		}

		RequestBody requestBody = builder.build();

		Request request = new Request.Builder().url(AppPaths.serverUrl)
				.post(requestBody).build();
		enqueue2(respCallback, request);

	}

}
