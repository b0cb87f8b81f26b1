/*
 * Close button of the city list screen: clears the activity's selected city, then finishes the
 * activity.
 */
package com.valsavia.model.other;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 关闭click监听
 * 
 */
class CityListCloseListener implements OnClickListener {

	final SelectCityListActivity activity;
	
	CityListCloseListener(SelectCityListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.clearSelectedCity();
		activity.finish();	
	}
}
