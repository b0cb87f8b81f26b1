/*
 * Handles taps in the city picker's list. Row 0 ends the picker with RESULT_OK, while any other
 * row saves that city to preferences and opens the region panel filled with its areas.
 */
package com.valsavia.model.other;

import android.app.Activity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.app.util.PreferenceStore;
import com.valsavia.beans.CityAndAreaBean;
import com.valsavia.yiqidong.R;

/**
 * 选择城市click监听
 * 
 */
class CityItemClickListener2 implements OnItemClickListener {

	final SelectCityActivity activity;
	
	CityItemClickListener2(SelectCityActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Row 0 is a special entry: the picker closes without saving a city.
		if(position == 0){
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		}else{
			// The slide-in animation runs only while the panel is hidden, so repeated taps just
			// swap its content.
			if(!activity.regionLayout.isShown()){
				activity.regionLayout.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.act_anim_in));
				activity.regionLayout.setVisibility(View.VISIBLE);
			}
			CityAndAreaBean bean = (CityAndAreaBean)parent.getItemAtPosition(position);
			String areaId = bean.areaid;
			String cityName = bean.areaname;
			// Both keys are written to the "valsavia_setting" store and overwrite the previously
			// chosen city.
			PreferenceStore storage = new PreferenceStore(activity.getApplicationContext(), "valsavia_setting");
			storage.saveString("SelectLocalName", cityName);
			storage.saveString("SelectCityID", areaId);	
			// Old area views are cleared before loadAreas, so areas from the previous city do not
			// stay in the panel.
			activity.regionContent.removeAllViews();
			activity.loadAreas(areaId);
		}
	}
	
}
