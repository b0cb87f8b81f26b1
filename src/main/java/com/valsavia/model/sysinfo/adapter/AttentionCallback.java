/*
 * Handles the reply to a follow request sent from a friend-request row; on success it asks the
 * adapter to remove that request message and toasts the server's success text, otherwise it toasts
 * the error.
 */
package com.valsavia.model.sysinfo.adapter;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.CommonUtils;
import com.valsavia.common.HttpHelper;
import com.valsavia.context.CmdBaseResult;

class AttentionCallback extends HttpHelper.ResponseCallback {

	final NewsListAdapter adapter;
	private final String customerId;

	AttentionCallback(NewsListAdapter adapter, String customerId) {
		this.adapter = adapter;
		// Holds the message id passed in by followCustomer, later used as icusmessageid for the
		// removal.
		this.customerId = customerId;
	}

	@Override
	public void onFailure(Request request, Exception e) {

	}

	@Override
	public void onSuccess(String json) {
		CmdBaseResult bean = JSON.parseObject(json, CmdBaseResult.class);

		if (bean == null) {
			Toast.makeText(adapter.context, "网络异常", Toast.LENGTH_SHORT).show();
			return;
		}

		// The removal runs only after the follow succeeded, so a failed follow leaves the request
		// message in the list.
		if (bean.errinfo == null) {// 添加好友成功,移除请求消息
			adapter.removeMessage(customerId);
			Toast.makeText(adapter.context, bean.successinfo, Toast.LENGTH_SHORT).show();
		} else {
			CommonUtils.showToast(adapter.context.getApplicationContext(), bean.errinfo);
		}
	}

}
