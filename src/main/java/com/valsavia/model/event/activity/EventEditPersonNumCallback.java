/*
 * Handles the reply to the join request. Success opens the joined-event screen, an errinfo or a
 * failed request shows a toast, and a null parse result is ignored.
 */
package com.valsavia.model.event.activity;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.common.Navigator;
import com.valsavia.model.event.result.EventSubmitResult;

class EventEditPersonNumCallback extends HttpHelper.ResponseCallback {
	final EventEditPersonNumActivity activity;
	
	EventEditPersonNumCallback(EventEditPersonNumActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(String response) {
		EventSubmitResult result = JSON.parseObject(response,
				EventSubmitResult.class);
		if (result == null) {
			return;
		}
		if (result.errinfo == null) {
			Navigator.openJoinedEvent(activity);
		} else {
			activity.showToast(result.errinfo, Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void onFailure(Request request, Exception e) {
		activity.showToast("网络异常", Toast.LENGTH_SHORT);
	}
	
	@Override
	public void onFinish() {
		super.onFinish();
		// joinBtn is re-enabled here rather than in onSuccess or onFailure, so every path that
		// reaches onFinish restores it.
		activity.joinBtn.setEnabled(true);
	}
}
