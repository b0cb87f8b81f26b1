/*
 * Drives one seat-availability request for VenueOrderActivity2. It shows a progress indicator when
 * the request starts. It passes the parsed ResVenueOrder to onSeatsLoaded, or null if the request
 * failed. In onFinish it clears orderRequested and hides the indicator.
 */
package com.valsavia.model.venue;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.yiqidong.server.object.ResVenueOrder;

class VenueOrderCallback extends HttpHelper.ResponseCallback {

	final VenueOrderActivity2 activity;

	VenueOrderCallback(VenueOrderActivity2 activity) {
		this.activity = activity;
	}


	@Override
	public void onStart(Request request) {
		super.onStart(request);
		activity.showPb();
	}

	@Override
	public void onSuccess(String string) {
		ResVenueOrder rvo = JSON.parseObject(string, ResVenueOrder.class);
		// A body that parses to null reaches onSeatsLoaded the same way as a network failure.
		activity.onSeatsLoaded(rvo);
	}

	@Override
	public void onFailure(Request request, Exception e) {
		activity.onSeatsLoaded(null);
	}


	@Override
	public void onFinish() {
		super.onFinish();
        // Reset to false here rather than in each outcome method.
        activity.orderRequested = false;
        activity.hidePb();
	}
}
