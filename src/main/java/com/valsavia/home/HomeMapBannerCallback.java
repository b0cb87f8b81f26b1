/*
 * Handles the home map banner reply by parsing it into a BannerResult, storing that on the
 * activity's banner field and then showing it.
 */
package com.valsavia.home;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.home.result.BannerResult;

class HomeMapBannerCallback extends HttpHelper.ResponseCallback {
	final HomeMapActivity activity;
	
	HomeMapBannerCallback(HomeMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String response) {
		// The field is assigned even when parsing yields null, so an unparseable reply clears any
		// banner kept from an earlier reply.
		activity.banner = JSON.parseObject(response, BannerResult.class);
		if (activity.banner == null) {
			return;
		}
		activity.showBanner(activity.banner);
	}

	@Override
	public void onFailure(Request request, Exception e) {
		
	}
}
