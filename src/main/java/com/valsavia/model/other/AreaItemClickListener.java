/*
 * Turns a tap on an area row into the final choice. The tapped position indexes the cities list
 * given at construction, and that entry's id, name and full name go to the activity's
 * finishWithCity before the area popup is hidden.
 */
package com.valsavia.model.other;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.valsavia.beans.CityAndAreaBean;

import java.util.List;

class AreaItemClickListener implements OnItemClickListener {

	final SelectCityListActivity activity;
	private final List cities;
	
	AreaItemClickListener(SelectCityListActivity activity, List cities) {
		this.activity = activity;
		this.cities = cities;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position must match the list's index order, and each entry is cast to
		// CityAndAreaBean, so the list must hold only that type.
		activity.finishWithCity(((CityAndAreaBean)cities.get(position)).areaid, ((CityAndAreaBean)cities.get(position)).areaname, ((CityAndAreaBean)cities.get(position)).areafullname);
		activity.areaPopup.hide();
	}
	
}
