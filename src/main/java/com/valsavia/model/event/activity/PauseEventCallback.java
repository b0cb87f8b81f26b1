/*
 * Handles the pause-event reply. On success it shows successinfo, returns the activity's bean
 * under "bean" with RESULT_OK and finishes the screen. An errinfo or a failed request shows a
 * toast, and a null parse result is ignored.
 */
package com.valsavia.model.event.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.context.CmdBaseResult;

class PauseEventCallback extends HttpHelper.ResponseCallback {
	final PauseEventActivity activity;

	PauseEventCallback(PauseEventActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String response) {
		CmdBaseResult result = JSON.parseObject(response, CmdBaseResult.class);
		if(result == null) {
			return;
		}
		if(result.errinfo == null) {
			activity.showToast(result.successinfo, Toast.LENGTH_SHORT);
			Intent data = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("bean", activity.bean);
			data.putExtras(bundle);
			// setResult comes before finish so the caller receives the bean.
			activity.setResult(Activity.RESULT_OK, data);
			activity.finish();
		} else {
			activity.showToast(result.errinfo, Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void onFailure(Request request, Exception e) {
		activity.showToast("网络异常", Toast.LENGTH_SHORT);
	}
}
