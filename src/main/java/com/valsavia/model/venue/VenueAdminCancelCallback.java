/*
 * Handles the server reply to an order cancel from VenueAdminActivity. The body is parsed as
 * ResBase. A null parse shows a generic failure toast, and a non-null errinfo is shown as sent.
 * Only a reply without errinfo clears the chosen seats and their views, reloads the orders and
 * closes the order dialog.
 */
package com.valsavia.model.venue;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.yiqidong.server.object.ResBase;

class VenueAdminCancelCallback extends HttpHelper.ResponseCallback {

	final VenueAdminActivity activity;

	VenueAdminCancelCallback(VenueAdminActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		ResBase resBase = JSON.parseObject(result, ResBase.class);

		if (resBase == null) {
			Toast.makeText(activity.getApplicationContext(), "请求数据失败",
					Toast.LENGTH_SHORT).show();
		} else {
			String errorInfo = resBase.getErrinfo();
			if (errorInfo != null) {
				activity.showToast(errorInfo, Toast.LENGTH_SHORT);
			} else {
				Toast.makeText(activity.getApplicationContext(), "订单取消成功",
						Toast.LENGTH_SHORT).show();
				//删除我的选的场之前的信息
				activity.dateSeats.clear();
				activity.mySeatContainer.removeAllViews();
				//刷新订单
				activity.refreshOrders();
				activity.orderDialog.dismiss();
			}
		}

	}

	@Override
	public void onFailure(Request request, Exception exception) {

	}
}
