/*
 * HTTP callback for the eventspayconfirm request. A parsed result with null errinfo counts as
 * success: it toasts, sets the static MyEventListActivity.reloadOnResume flag, and opens the
 * comment prompt. Server errors and network failures are only toasted.
 */
package com.valsavia.model.event;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.context.CmdBaseResult;
import com.valsavia.model.event.activity.MyEventListActivity;

class PayConfirmCallback extends HttpHelper.ResponseCallback{

	final EventPaySureActivity activity;

    PayConfirmCallback(EventPaySureActivity activity) {
    	this.activity = activity;
    }

	@Override
	public void onSuccess(String responseStr) {
		CmdBaseResult result = JSONObject.parseObject(responseStr, CmdBaseResult.class);
		if(result == null) {
			activity.showToast("网络异常", Toast.LENGTH_SHORT);
		} else if(result.errinfo == null) {
			activity.showToast("支付成功", Toast.LENGTH_SHORT);

			MyEventListActivity.reloadOnResume = true;
			
			activity.showCommentDialog();
		} else {
			activity.showToast(result.errinfo, Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void onFailure(Request request, Exception e) {
		activity.showToast("网络异常", Toast.LENGTH_SHORT);
		
	}
}
