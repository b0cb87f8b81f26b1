/*
 * Loads the order detail for VenueOrderThirdActivity and shows it if the parsed bean has no
 * errinfo. A null parse or an errinfo shows a toast instead.
 */
package com.valsavia.model.venue;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.model.venue.result.VenueOrderDetailBean;

class VenueOrderThirdCallback extends HttpHelper.ResponseCallback {

	final VenueOrderThirdActivity activity;

	VenueOrderThirdCallback(VenueOrderThirdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String string) {
		VenueOrderDetailBean ocb = JSON.parseObject(string, VenueOrderDetailBean.class);
		if (ocb == null) {
            Toast.makeText(activity.getApplicationContext(), "请求数据失败", Toast.LENGTH_SHORT).show();
		} else {

			// The server's errinfo text is shown as sent.
			if (ocb.errinfo != null) {
                activity.showToast(ocb.errinfo, Toast.LENGTH_SHORT);
			} else {
                activity.showOrderDetail(ocb);
			}

		}
	}

	@Override
	public void onFailure(Request request, Exception e) {
	}
}
