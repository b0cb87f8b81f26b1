/*
 * HTTP callback for an event-creation request that parses the response into EventDetailNewResult.
 * It then fills the creation form, toasts the server error or toasts a network error. onFinish
 * re-enables the submit button.
 */
package com.valsavia.model.event;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.model.event.result.EventDetailNewResult;

class EventCreateCallback extends HttpHelper.ResponseCallback{

	final EventCreateActivity activity;

    EventCreateCallback(EventCreateActivity activity) {
    	this.activity = activity;
    }

	@Override
	public void onSuccess(String responseStr) {
		EventDetailNewResult result = JSONObject.parseObject(responseStr, EventDetailNewResult.class);
		if (result == null) {
			Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
		} else if (result.errinfo == null) {
			
			activity.fillForm(result);
		} else {
			activity.showToast(result.errinfo, Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void onFailure(Request request, Exception e) {
		Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.submitButton.setEnabled(true);
	}
}
