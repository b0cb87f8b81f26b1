/*
 * Handles the reply to a venue creation request. A null parse and any transport failure both show
 * "网络异常", and a non-null errinfo is shown as sent. Only a reply without errinfo shows its
 * successinfo and then closes the create screen.
 */
package com.valsavia.model.venue;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.model.venue.result.AddVenceResult;

final class VenueCreateCallback extends HttpHelper.ResponseCallback {

	final VenueCreateNewActivity activity;

	VenueCreateCallback(VenueCreateNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		AddVenceResult addVenceResult = JSONObject.parseObject(result,
				AddVenceResult.class);
		// 解析不成功时：
		if (addVenceResult == null) {
			activity.showToast("网络异常", Toast.LENGTH_SHORT);
		} else if (addVenceResult.errinfo == null) {
			activity.showToast(addVenceResult.successinfo, Toast.LENGTH_SHORT);
			// The screen closes only on this branch; after an errinfo reply the activity stays
			// open.
			activity.finish();
		} else {
			activity.showToast(addVenceResult.errinfo, Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void onFailure(Request request, Exception exception) {
		activity.showToast("网络异常", Toast.LENGTH_SHORT);
	}
}
