/*
 * Handles a tap on an area row. It shows the region panel with the act_anim_in animation if the
 * panel is hidden, stores the row's name as cityName, clears the panel's content and reloads the
 * area list for the row's id.
 */
package com.valsavia.model.venue;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.server.object.AreaItem;

/**
 * [城市区域选择点击监听器]
 */
class CityAreaClickListener implements AdapterView.OnItemClickListener {

    final SelectCityActivity2 activity;

    CityAreaClickListener(SelectCityActivity2 activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> adapterView, View stringCode, int position, long id) {
        if (!activity.regionLayout.isShown()) {
            activity.regionLayout.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.act_anim_in));
            activity.regionLayout.setVisibility(View.VISIBLE);
        }

        // Rows must be AreaItem objects; any other item type makes this cast throw.
        AreaItem areaItem = (AreaItem) adapterView.getItemAtPosition(position);
        String areId = areaItem.getAreaId();
        String areName = areaItem.getAreaName();

        // 缓存城市或区域名称
        activity.mApplication.getPreferenceStore().put("cityName", areName);
        activity.regionContentLayout.removeAllViews();
        activity.loadAreaList(areId);
    }
}
