/*
 * Handles the order list reply for VenueAdminActivity. The body is parsed as ResUsrorderlist, and
 * a null parse or a non-null errinfo ends in a toast. Otherwise the item list is read, and when it
 * holds exactly one order, that order is passed to the activity's order dialog.
 */
package com.valsavia.model.venue;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.yiqidong.server.object.OrderItem;
import com.valsavia.yiqidong.server.object.ResUsrorderlist;

import java.util.List;

/**
 * @category 订单回调
 */
class VenueAdminOrderCallback extends HttpHelper.ResponseCallback {

	final VenueAdminActivity activity;

	VenueAdminOrderCallback(VenueAdminActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		ResUsrorderlist resUsrorderlist = JSON.parseObject(result,
				ResUsrorderlist.class);

		if (resUsrorderlist == null) {
			Toast.makeText(activity.getApplicationContext(), "请求数据失败",
					Toast.LENGTH_SHORT).show();
		} else {
			String errorInfo = resUsrorderlist.getErrinfo();
			if (errorInfo != null) {
				activity.showToast(errorInfo, Toast.LENGTH_SHORT);
			} else {

				if (resUsrorderlist.getTotalpage() == null) {
				}

				List<OrderItem> items = resUsrorderlist.getItems();
				// A null or empty list, or one with two or more orders, opens no dialog and shows
				// nothing.
				if (items != null && items.size() == 1) {
					OrderItem latestOrder = items.get(0);
					activity.showOrderDialog(latestOrder);
				}

			}
		}

	}

	@Override
	public void onFailure(Request request, Exception exception) {

	}
}
