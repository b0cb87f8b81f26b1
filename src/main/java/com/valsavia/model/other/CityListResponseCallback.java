/*
 * Receives the area list response for a chosen city and parses it with fastjson. On success it
 * shows the area popup, and otherwise a toast. The city bean given at construction is passed to
 * showAreaPopup together with the parsed items.
 */
package com.valsavia.model.other;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.home.result.HomeSelectCityListBean;
import com.valsavia.model.other.result.CityAndAreaBeanListResult;

class CityListResponseCallback extends HttpHelper.ResponseCallback {

	final SelectCityListActivity activity;
	private final HomeSelectCityListBean bean;
	
	CityListResponseCallback(SelectCityListActivity activity, HomeSelectCityListBean bean) {
		this.activity = activity;
		this.bean = bean;
	}
	
	@Override
	public void onFailure(Request request, Exception e) {
		
	}

	@Override
	public void onSuccess(String response) {
		CityAndAreaBeanListResult res = JSON.parseObject(response, CityAndAreaBeanListResult.class);
		// A null parse result gets a generic network error toast.
		if (res == null){
			Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
		} else if (res.errinfo == null) {
			activity.showAreaPopup(res.items, bean);
		} else {
			Toast.makeText(activity, res.errinfo, Toast.LENGTH_SHORT).show();
		}
	}
	
}
