/*
 * Loads the city list into SelectCityActivity2. A parse that yields an object without errinfo
 * becomes a CityAdapter set on cityList. After that the overlay is shown and the listeners are
 * attached.
 */
package com.valsavia.model.venue;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.yiqidong.server.object.ResCitylist;

class SelectCityCallback extends HttpHelper.ResponseCallback {

	final SelectCityActivity2 activity;

	SelectCityCallback(SelectCityActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String response) {
		ResCitylist activityList = JSON.parseObject(response, ResCitylist.class);
		// A null parse and a network failure show the same toast. In both cases no adapter is
		// created.
		if (activityList == null) {
            Toast.makeText(activity.getApplicationContext(), "请求数据失败", Toast.LENGTH_SHORT).show();
		} else {
			String errinfo = activityList.getErrinfo();
			if (errinfo != null) {
				activity.showToast(errinfo, Toast.LENGTH_SHORT);
			} else {

                // CityAdapter is an inner class, so it is built through the activity instance. The
                // adapter is kept on the activity as well as being set on the list.
                activity.cityAdapter = activity.new CityAdapter(activity, activityList.getItems());
                activity.cityList.setAdapter(activity.cityAdapter);
                activity.showOverlay();
                // Listeners are attached only after a successful load. A failure or an errinfo
                // reply leaves the list without them.
                activity.initListeners();

            }
		}
	}

	@Override
	public void onFailure(Request request, Exception e) {
		Toast.makeText(activity.getApplicationContext(), "请求数据失败", Toast.LENGTH_SHORT).show();
	}
}
