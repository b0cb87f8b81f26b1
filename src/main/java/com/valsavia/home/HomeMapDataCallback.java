/*
 * Turns the home map data reply into map markers. It shows a short toast instead when the reply
 * cannot be parsed or carries an error.
 */
package com.valsavia.home;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.home.result.HomeMapResult;

class HomeMapDataCallback extends HttpHelper.ResponseCallback {
	final HomeMapActivity activity;
	
	HomeMapDataCallback(HomeMapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(String response) {
		HomeMapResult ret = JSONObject.parseObject(response, HomeMapResult.class);
		if (ret == null) {
			activity.showToast("网络异常", Toast.LENGTH_SHORT);
		} else if (ret.errinfo != null ) {
			activity.showToast(ret.errinfo, Toast.LENGTH_SHORT);
		} else {
			activity.showMarkers(ret.items);
		}
	}

	@Override
	public void onFailure(Request request, Exception e) {
		
	}
}
