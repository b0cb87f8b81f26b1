/*
 * Handles a tap on an area row by storing the chosen area's id and name in the preference store,
 * under keys chosen by the activity's cityType. Choosing the '全部' entry sets the result to
 * defaultType and finishes the activity. Any other entry shows the region panel if it is hidden
 * and reloads the area list, using the chosen id as the new parent.
 */
package com.valsavia.model.venue;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.server.object.AreaItem;
import com.valsavia.yiqidong.server.util.Logger;

/**
 * [区域选择监听器]
 */
class AreaSelectClickListener implements AdapterView.OnItemClickListener {

    /**
     * The callback that installed this listener; the activity is reached through it, and
     * AreaPreDrawListener reaches the activity through this field.
     */
    final AreaListCallback parent;

    AreaSelectClickListener(AreaListCallback callback) {
        this.parent = callback;
    }

    public void onItemClick(AdapterView<?> adapterView, View arg1, int position, long id) {
        AreaItem item = (AreaItem) adapterView.getItemAtPosition(position);
        if (!item.getUAreaName().equals("全部")) {
            if (!parent.activity.regionLayout.isShown()) {
                parent.activity.regionLayout.startAnimation(AnimationUtils.loadAnimation(parent.activity, R.anim.act_anim_in));
                parent.activity.regionLayout.setVisibility(View.VISIBLE);

                // Sets the panel's top margin on the next draw, when the first city row has a
                // measured height.
                parent.activity.regionLayout.getViewTreeObserver().addOnPreDrawListener(new AreaPreDrawListener(this));
            }
        }

        String areaId = item.getAreaId();
        String areaName = item.getAreaName();

        // AreaListCallback reads this key to name its '全部' entry, so the next list is labelled
        // with this area.
        parent.activity.mApplication.getPreferenceStore().put("cityName", areaName);
        parent.activity.regionContentLayout.removeAllViews();

        // 缓存选择的区域信息
        if (parent.activity.cityType == 1) {
            // cityType 1 writes the venue_ pair, 2 the coach_ pair and 3 the huodong_ pair; any
            // other value skips these and writes only the shared keys below.
            parent.activity.mApplication.getPreferenceStore().put("venue_areaid", areaId);
            parent.activity.mApplication.getPreferenceStore().put("venue_areaName", areaName);
        } else if (parent.activity.cityType == 2) {
            Logger.info("SelectCityItemActivity", item.toString());
            parent.activity.mApplication.getPreferenceStore().put("coach_areaid", areaId);
            parent.activity.mApplication.getPreferenceStore().put("coach_areaName", areaName);
        } else if (parent.activity.cityType == 3) {
            parent.activity.mApplication.getPreferenceStore().put("huodong_areaid", areaId);
            parent.activity.mApplication.getPreferenceStore().put("huodong_areaName", areaName);
        }
        parent.activity.mApplication.getPreferenceStore().put("curCityId", areaId);
        parent.activity.mApplication.getPreferenceStore().put("selectedCityName", areaName);

        // '全部' carries its parent's id, which is the city code at the top level, so finishing here
        // keeps that whole region as the selection.
        if (item.getUAreaName().equals("全部")) {
            parent.activity.setResult(SelectCityActivity2.defaultType);
            parent.activity.finish();
        } else {
            // 重新查询区域列表信息
            parent.activity.loadAreaList(areaId);

        }

    }

}
