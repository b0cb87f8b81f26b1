/*
 * Handles the reply to a message removal; on success the owning fragment's onResume is called to
 * reload the list, and a server error is shown as a toast.
 */
package com.valsavia.model.sysinfo.adapter;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.CommonUtils;
import com.valsavia.common.HttpHelper;
import com.valsavia.context.CmdBaseResult;

class RemoveMessageCallback extends HttpHelper.ResponseCallback {

	final NewsListAdapter adapter;

	RemoveMessageCallback(NewsListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onFailure(Request request, Exception e) {

	}

	@Override
	public void onSuccess(String json) {
		CmdBaseResult bean = JSON.parseObject(json, CmdBaseResult.class);
		// An unparseable body is ignored silently; no toast is shown.
		if (bean == null) {
			return;
		}

		if (bean.errinfo == null) {// 移除消息成功
			adapter.fragment.onResume();
		} else {
			CommonUtils.showToast(adapter.context.getApplicationContext(), bean.errinfo);
		}
	}

}
