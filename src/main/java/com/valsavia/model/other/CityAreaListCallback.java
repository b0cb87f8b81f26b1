/*
 * Handles the area-list response for a chosen city by parsing it and putting an entry for the
 * whole city in front. It then gives a copy of the list to a new adapter on the activity's area
 * list. It also builds one tappable TextView per area, in rows of three, inside the activity's
 * region container. Each area view gets a RegionClickListener holding this callback and that
 * area's bean, and a failed request is ignored.
 */
package com.valsavia.model.other;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.app.util.PreferenceStore;
import com.valsavia.beans.CityAndAreaBean;
import com.valsavia.common.DisplayUtils;
import com.valsavia.common.HttpHelper;
import com.valsavia.model.other.result.CityAndAreaBeanListResult;
import com.valsavia.yiqidong.R;

import java.util.ArrayList;

class CityAreaListCallback extends HttpHelper.ResponseCallback {
    final SelectCityActivity activity;
    private final String cityId;

    CityAreaListCallback(SelectCityActivity activity, String cityId) {
        super();
        this.activity = activity;
        this.cityId = cityId;
    }

    @Override
    public void onSuccess(String response) {
        CityAndAreaBeanListResult result = JSON.parseObject(response, CityAndAreaBeanListResult.class);
        // A missing result or item list returns before any view is touched, so the screen keeps
        // whatever it showed before.
        if (result == null || result.items == null) {
            return;
        }

        PreferenceStore sp = new PreferenceStore(activity.getApplicationContext(), "valsavia_setting");
        // CityItemClickListener writes the tapped city's name under this key before loading areas;
        // if nothing was saved, the label is the empty string.
        String name = sp.getString("SelectLocalName", "");


        CityAndAreaBean cityDefaultAll = new CityAndAreaBean(cityId, name, "所有区");
        // Inserting at index 0 makes the whole-city entry the first adapter row and the first
        // button, so a city with 5 areas yields 6 entries.
        result.items.add(0, cityDefaultAll);
        LinearLayout lineView = null;
        // The copy is taken after the insertion, so the adapter also contains the whole-city
        // entry.
        activity.areaAdapter = activity.new CityListAdapter(activity, new ArrayList<>(result.items));
        activity.areaList.setAdapter(activity.areaAdapter);

        // 每行三个区域按钮
        for (int i = 0; i < result.items.size(); i++) {
            final CityAndAreaBean temp = result.items.get(i);
            // A new row starts at i = 0, 3, 6, …, so 7 entries give rows of 3, 3 and 1. Because i
            // = 0 always creates a row, lineView is never null when a button is added.
            if (i % 3 == 0) {
                lineView = new LinearLayout(activity);
                lineView.setHorizontalGravity(Gravity.NO_GRAVITY);
                lineView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                activity.regionContent.addView(lineView);
            }
            final TextView tv_region = new TextView(activity);
            tv_region.setTag(Boolean.valueOf(false));
            // The 73 by 40 size is multiplied by DisplayUtils.getScale, but the 5-pixel margins
            // are not scaled.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtils.getScale(activity) * 73, DisplayUtils.getScale(activity) * 40);
            params.setMargins(5, 5, 5, 5);
            tv_region.setBackgroundResource(R.drawable.bg_selectcity_region_tv);
            tv_region.setGravity(Gravity.CENTER);
            tv_region.setTextColor(activity.getResources().getColor(R.color.black));
            tv_region.setLayoutParams(params);
            tv_region.setText(temp.areaname);
            lineView.addView(tv_region);
            tv_region.setOnClickListener(new RegionClickListener(this, temp));
        }
    }

    /**
     * On failure the area list and buttons are left unchanged.
     */
    @Override
    public void onFailure(Request request, Exception ex) {
    }
}
