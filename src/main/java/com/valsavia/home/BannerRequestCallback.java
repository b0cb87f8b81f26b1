/*
 * Handles the reply to the banner list request: it parses the JSON into a BannerResult, hands it
 * to the activity, and stops the pull-to-refresh indicator when the request finishes.
 */
package com.valsavia.home;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.home.result.BannerResult;

class BannerRequestCallback extends HttpHelper.ResponseCallback {
	final BannerListActivity activity;
	
	BannerRequestCallback(BannerListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String response) {
		BannerResult ret = JSON.parseObject(response, BannerResult.class);
		// A reply that does not parse leaves the current list as it is.
		if( ret != null ) {
			activity.showBanners(ret);
		}
	}

	@Override
	public void onFailure(Request request, Exception e) {
		
	}
	
	@Override
	public void onFinish() {
		super.onFinish();
		activity.listView.onRefreshComplete();
	}
}
