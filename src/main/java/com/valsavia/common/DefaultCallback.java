/*
 * No-op callback that enqueue2 substitutes for a null callback, so those results are simply
 * dropped.
 */
package com.valsavia.common;

import com.squareup.okhttp.Request;

class DefaultCallback extends HttpHelper.ResponseCallback {

	@Override
	public void onFailure(Request request, Exception e) {
	}

	@Override
	public void onSuccess(String response) {
	}
}
