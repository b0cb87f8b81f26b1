/*
 * Handles a tap on a city row. On the first tap it reveals the mc_parent panel and registers a
 * PanelPreDrawListener, which sets the panel's top margin to the height of the first row's alpha
 * view. It then stores the city name as cityName, requests that city's areas and clicks
 * regionLayout from code.
 */
package com.valsavia.model.venue;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.server.object.CityInfo;

/**
 * [城市Panel项点击监听器]
 */
class CityPanelClickListener implements AdapterView.OnItemClickListener {

    final SelectCityActivity2 activity;

    CityPanelClickListener(SelectCityActivity2 activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View panelView, final int position, long itemId) {

        // The margin is set only when the panel turns visible; later taps keep the placement
        // already made.
        if (!activity.findViewById(R.id.mc_parent).isShown()) {
            activity.findViewById(R.id.mc_parent).startAnimation(AnimationUtils.loadAnimation(activity, R.anim.act_anim_in));
            activity.findViewById(R.id.mc_parent).setVisibility(View.VISIBLE);

            /* 动态计算面板布局位置 */
            activity.findViewById(R.id.mc_parent).getViewTreeObserver().addOnPreDrawListener(new PanelPreDrawListener(this));
        }

        CityInfo cityInfo = (CityInfo) parent.getItemAtPosition(position);
        String cityCode = cityInfo.getCityCode();
        String cityName = cityInfo.getCityName();

        // 缓存城市名称
        activity.mApplication.getPreferenceStore().put("cityName", cityName);

        // 加载区域列表信息
        activity.loadAreasOfCity(cityCode);

        // performClick runs whatever OnClickListener is set on regionLayout, if there is one.
        activity.regionLayout.performClick();
    }

}
