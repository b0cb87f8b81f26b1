/*
 * Click listener that opens the map info screen through Navigator, passing the home map activity
 * as the context.
 */
package com.valsavia.home;

import android.view.View;

import com.valsavia.common.Navigator;

class HomeMapInfoClickListener implements View.OnClickListener {
	final HomeMapActivity activity;
	
	HomeMapInfoClickListener(HomeMapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Navigator.openMapInfo(activity);
	}
}
