/*
 * Parses the settlement reply into EventPayedInfoBean and hands it to the activity that sent the
 * request, which either shows the details or toasts the error.
 */
package com.valsavia.model.sysinfo;

import android.widget.Toast;
import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.model.sysinfo.result.EventPayedInfoBean;

class EventPayedInfoCallback extends HttpHelper.ResponseCallback {

	final EventPayedInfoActivity activity;

	EventPayedInfoCallback(EventPayedInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Request request, Exception e) {

	}

	@Override
	public void onSuccess(String json) {
		EventPayedInfoBean bean = JSON.parseObject(json, EventPayedInfoBean.class);

		// If the body cannot be turned into a bean, a generic network-error toast is shown.
		if (bean == null) {
			activity.showToast("网络异常", Toast.LENGTH_SHORT);
			return;
		}

		// A null errinfo marks success.
		if (bean.errinfo == null) {// 正常
			activity.showInfo(bean);
		} else {
			activity.showToast(bean.errinfo, Toast.LENGTH_SHORT);
		}
	}

}
