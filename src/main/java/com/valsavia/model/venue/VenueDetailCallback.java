/*
 * Handles the venue detail reply by parsing it straight into the activity's venueDetails field. A
 * null parse and transport failures toast "网络异常", and errinfo is toasted as sent. Only an
 * error-free reply triggers fillViews.
 */
package com.valsavia.model.venue;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.model.venue.result.VenueDetailsBean;

final class VenueDetailCallback extends HttpHelper.ResponseCallback {
	final VenueDetailActivity activity;

	VenueDetailCallback(VenueDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		// The field is assigned before any check, so after an error reply venueDetails is non-null
		// while holding errinfo.
		activity.venueDetails = JSONObject.parseObject(result,
				VenueDetailsBean.class);

		// 解析不成功时：
		if (activity.venueDetails == null) {
			activity.showToast("网络异常", Toast.LENGTH_SHORT);
		} else if (activity.venueDetails.errinfo == null) {
			activity.fillViews();
		} else {
			activity.showToast(activity.venueDetails.errinfo, Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void onFailure(Request request, Exception exception) {
		activity.showToast("网络异常", Toast.LENGTH_SHORT);
	}
}
