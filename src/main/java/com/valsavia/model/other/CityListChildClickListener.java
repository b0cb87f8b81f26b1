/*
 * Resolves a tapped child of the grouped city list to its city bean through the activity's grouped
 * adapter, then hands the bean's regional id and the bean itself to selectCity.
 */
package com.valsavia.model.other;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;

import com.valsavia.home.result.HomeSelectCityListBean;

class CityListChildClickListener implements OnChildClickListener {

	final SelectCityListActivity activity;
	
	CityListChildClickListener(SelectCityListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		HomeSelectCityListBean city = activity.cityAdapter.getCity(groupPosition, childPosition);
		activity.selectCity(city.iRegionalID, city);
		// Returning true marks the click as consumed.
		return true;
	}
	
}
