/*
 * Loads list data for DynamicPkListActivity by parsing the reply straight into
 * activity.detailBean, so a failed parse leaves that field null. A reply without errinfo is passed
 * on to applyDetail. Network failures, null parses and server errors each show a toast, and
 * onFinish ends the list's pull-to-refresh spinner after the base handling.
 */
package com.valsavia.model.dynamic;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.model.dynamic.result.DynamicPkBean;

class PkListCallback extends HttpHelper.ResponseCallback {

final DynamicPkListActivity activity;

PkListCallback(DynamicPkListActivity activity) {
	this.activity = activity;
}

@Override
public void onFailure(Request request,
		Exception exception) {
	activity.showToast("网络请求异常", Toast.LENGTH_SHORT);
}

@Override
public void onFinish() {
	super.onFinish();
	activity.listView.onRefreshComplete();
}

@Override
public void onSuccess(String result) {
	activity.detailBean = JSON.parseObject(result, DynamicPkBean.class);
	if (activity.detailBean == null) {
		activity.showToast("网络请求异常", Toast.LENGTH_SHORT);
	} else {
		if (activity.detailBean.errinfo == null) {
			activity.applyDetail();
		} else {
			activity.showToast(activity.detailBean.errinfo, Toast.LENGTH_SHORT);
		}
	}
}

}
