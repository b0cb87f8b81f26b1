/*
 * Handles the reply to the feedback request sent by SuggestSendActivity: on success it shows a
 * toast and closes that screen.
 */
package com.valsavia.model.setting;

import android.widget.Toast;

import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;

class FeedbackCallback extends HttpHelper.ResponseCallback {

	final SuggestSendActivity activity;

	FeedbackCallback(SuggestSendActivity activity) {
		this.activity = activity;
	}

	/**
	 * Failures are ignored: no message is shown and the feedback screen stays open.
	 */
	@Override
	public void onFailure(Request request, Exception e) {
	}

	@Override
	public void onSuccess(String response) {
		activity.showToast("发送成功", Toast.LENGTH_SHORT);
		activity.finish();
	}

}
