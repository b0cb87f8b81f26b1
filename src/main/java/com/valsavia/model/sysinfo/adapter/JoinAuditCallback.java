/*
 * Handles the reply to a join approval; on success it toasts and refreshes the owning fragment,
 * otherwise it toasts the error or a network-error message for an unparseable body.
 */
package com.valsavia.model.sysinfo.adapter;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.context.CmdBaseResult;

class JoinAuditCallback extends HttpHelper.ResponseCallback {

	final NewsListAdapter adapter;

	JoinAuditCallback(NewsListAdapter adapter) {
		this.adapter = adapter;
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
		} else if (bean.errinfo == null) {// 审核通过，刷新列表
			Toast.makeText(adapter.context, "加入成功", Toast.LENGTH_SHORT).show();
			// Calls the fragment's onResume directly so its resume logic runs again; this is how
			// the list is refreshed after approval.
			adapter.fragment.onResume();
			
		} else {
			Toast.makeText(adapter.context, bean.errinfo, Toast.LENGTH_SHORT).show();
		}
	}

}
