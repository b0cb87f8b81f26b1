/*
 * Saves the area picked on a region tile and closes SelectCityActivity2. It writes the area id and
 * name under preference keys chosen by the activity's cityType. It then writes the shared
 * current-city keys and returns defaultType.
 */
package com.valsavia.model.venue;

import android.view.View;

import com.valsavia.yiqidong.server.object.AreaItem;
import com.valsavia.yiqidong.server.util.ClickThrottle;
import com.valsavia.yiqidong.server.util.Logger;

class SelectAreaItemClickListener implements View.OnClickListener {
	final SelectAreaCallback callback;
	private final AreaItem areaItem;

	SelectAreaItemClickListener(SelectAreaCallback callback, AreaItem areaItem) {

		this.callback = callback;
		this.areaItem = areaItem;
	}

	@Override
	public void onClick(View view) {
		// A repeated click on the same view id, as judged by ClickThrottle, does nothing.
		if (ClickThrottle.isRepeatClick(view.getId())) {
		} else {

			// Types 1, 2 and 3 each have their own key prefix. Any other cityType writes only the
			// shared keys below.
			if (callback.activity.cityType == 1) {
                callback.activity.mApplication.getPreferenceStore().put("venue_areaid",areaItem.getAreaId());
                callback.activity.mApplication.getPreferenceStore().put("venue_areaName",areaItem.getAreaName());
            } else if (callback.activity.cityType == 2) {
				Logger.info("SelectCityItemActivity", areaItem.toString());
                callback.activity.mApplication.getPreferenceStore().put("coach_areaid",areaItem.getAreaId());
                callback.activity.mApplication.getPreferenceStore().put("coach_areaName",areaItem.getAreaName());
            } else if(callback.activity.cityType==3){
                callback.activity.mApplication.getPreferenceStore().put("huodong_areaid",areaItem.getAreaId());
                callback.activity.mApplication.getPreferenceStore().put("huodong_areaName",areaItem.getAreaName());
            }
            // These two keys are written for every cityType, so the last area picked anywhere
            // becomes the current selection.
            callback.activity.mApplication.getPreferenceStore().put("curCityId",areaItem.getAreaId());
            callback.activity.mApplication.getPreferenceStore().put("selectedCityName",areaItem.getAreaName());

            // The result is set before finish so the caller receives it.
            callback.activity.setResult(SelectCityActivity2.defaultType);
            callback.activity.finish();
		}
	}
}
