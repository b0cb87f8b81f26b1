/*
 * Parses the province and city list response and installs a new adapter over a copy of its items
 * on the activity's city list. It then shows the overlay and binds the activity's listeners.
 */
package com.valsavia.model.other;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.model.other.result.ProvinceAndAreaListResult;

import java.util.ArrayList;

class ProvinceListCallback extends HttpHelper.ResponseCallback {
    final SelectCityActivity activity;

    ProvinceListCallback(SelectCityActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        ProvinceAndAreaListResult provinceListResult = JSON.parseObject(response, ProvinceAndAreaListResult.class);
        // An unparsable or empty response returns early, so the overlay is not shown and no
        // listeners are bound.
        if (provinceListResult == null) {
            return;
        }
        activity.cityAdapter = activity.new CityListAdapter(activity, new ArrayList<>(provinceListResult.items));
        activity.cityList.setAdapter(activity.cityAdapter);
        // The overlay and listeners come only after the adapter is set, so they exist only after a
        // successful load.
        activity.showOverlay();
        activity.bindListeners();
    }

    /**
     * A failed request leaves the city list without an adapter and without bound listeners.
     */
    @Override
    public void onFailure(Request request, Exception ex) {
    }
}
