/*
 * Handles the reply to an order submission from the VenueAdminActivity admin panel. onFinish hides
 * the progress bar through the activity. onSuccess parses ResOrderSubmit and toasts a failure, or,
 * when errinfo is null, hides the admin panel, clears the chosen seats and their views, and
 * reloads the orders.
 */
package com.valsavia.model.venue;

import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.yiqidong.server.object.ResOrderSubmit;

/**
 * @category 提交订单回调
 */
class VenueAdminSubmitCallback extends HttpHelper.ResponseCallback {

	final VenueAdminActivity activity;

	VenueAdminSubmitCallback(VenueAdminActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		// The superclass hook runs first, and the progress bar is hidden here rather than in
		// onSuccess, so hiding it does not depend on which onSuccess branch ran.
		super.onFinish();
		activity.hidePb();
	}

	@Override
	public void onSuccess(String result) {
		

		ResOrderSubmit resBase = JSON.parseObject(result,
				ResOrderSubmit.class);

		// 解析不成功时：
		if (resBase == null) {
			Toast.makeText(activity.getApplicationContext(), "请求数据失败",
					Toast.LENGTH_SHORT).show();
		} else {

			String errorInfo = resBase.getErrinfo();
			// 错误信息不为空
			if (errorInfo != null) {
				activity.showToast(errorInfo, Toast.LENGTH_SHORT);

			} else {
				Toast.makeText(activity.getApplicationContext(), "操作成功",
						Toast.LENGTH_SHORT).show();
				//隐藏管理面板
				activity.adminPanel.setVisibility(View.GONE);
				//删除我的选的场之前的信息
				activity.dateSeats.clear();
				activity.mySeatContainer.removeAllViews();
				//刷新订单
				activity.refreshOrders();
			}
		}
	}

	@Override
	public void onFailure(Request request, Exception exception) {

	}
}
