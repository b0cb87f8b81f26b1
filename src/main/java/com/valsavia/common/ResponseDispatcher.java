/*
 * Bridges OkHttp results for server requests to the main thread through HttpHelper.postSuccess and
 * postFailure.
 */
package com.valsavia.common;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

class ResponseDispatcher implements Callback {
	private final HttpHelper.ResponseCallback callback;

	ResponseDispatcher(HttpHelper.ResponseCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onFailure(Request request, IOException e) {
		HttpHelper.postFailure(request, e, this.callback);
	}

	@Override
	public void onResponse(Response response) {
		try {
			// The body is read as text whatever the HTTP status, so error statuses also reach
			// onSuccess. Only network failures and a failure to read the body become failures.
			HttpHelper.postSuccess(response.body().string(), this.callback);
		} catch (IOException e) {
			HttpHelper.postFailure(response.request(), e, this.callback);
		}

	}
}
